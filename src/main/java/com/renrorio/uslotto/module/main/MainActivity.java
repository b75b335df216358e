/*
 * Hosts the home screen in a drawer layout: HomeFragment fills the content frame and MenuFragment
 * the left menu frame, both added in initView. Sliding the menu moves and shrinks the content, and
 * the menu frame's tag is switched between LEFT and RIGHT as the drawer opens and closes. Back
 * must be pressed twice within two seconds to leave. Destroying the activity closes the database
 * helper and releases AreaManager.
 */
package com.renrorio.uslotto.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import common.base.utils.ErrorLogger;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.main.presenter.MainPresenter;
import com.renrorio.uslotto.module.main.fragment.HomeFragment;
import com.renrorio.uslotto.module.main.fragment.MenuFragment;
import com.lib.base.BaseMvpActivity;
import com.lib.widgets.view.CDrawerLayout;

public class MainActivity extends BaseMvpActivity<MainPresenter> {
    @BindView(R.id.drawer_layout)
    CDrawerLayout mDrawerLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers such as AreaSwitchActivity launch this from any context.
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupDrawer();
        setupFragments();
    }


    private void setupDrawer() {
        // The scrim is transparent so the scaled content stays fully visible. The tag starts at
        // LEFT, matching a closed drawer.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        flMenu.setTag("LEFT");
        mDrawerLayout.addDrawerListener(new CDrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                flMenu.setTag("RIGHT");
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Example: at slideOffset 0.5 with a 300px drawer, the content moves to x=150 and
                // flScale becomes (0.5*0.2)+0.8 = 0.9.
                float flProportion = 0.2f;
                float flScale = 1.0f - slideOffset;

                flContainer.setX(drawerView.getWidth() * slideOffset);
                // A pivot at the left edge and vertical middle keeps the shrunk content against
                // the drawer's edge.
                flContainer.setPivotX(0);
                flContainer.setPivotY(mDrawerLayout.getHeight() * 0.5f);
                // content shrinks from 1.0 down to 0.8 as the menu slides open
                flScale = (flScale * flProportion) + 0.8f;
                flContainer.setScaleX(flScale);
                flContainer.setScaleY(flScale);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                flMenu.setTag("LEFT");
            }
        });
    }


    private void setupFragments() {
        // Both fragments go into one transaction, so they are attached together on commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        HomeFragment homeFragment = new HomeFragment();
        transaction.add(R.id.fl_container, homeFragment);
        transaction.show(homeFragment);


        MenuFragment menuFragment = new MenuFragment();
        transaction.add(R.id.fl_menu, menuFragment);
        transaction.show(homeFragment);


        transaction.commit();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    public void openMenu() {
        // The null check covers calls made while the drawer field is not set.
        if (mDrawerLayout != null) mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseHelper.getInstance().close();
        AreaManager.getInstance().release();
    }


    /**
     * Time of the back press that last showed the quit hint. It starts at 0, so the first press
     * shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentPressTime = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms differ by 1500, so the second one exits. A
            // press at 12500 instead differs by 2500, which shows the hint again and resets the
            // timer.
            if (currentPressTime - lastBackPressTime > 2000) {
                ErrorLogger.show(LanguageManager.getInstance().getString("press_again_quit_app"));
                lastBackPressTime = currentPressTime;
                // Returning true consumes the event so default back handling does not close the
                // activity.
                return true;

            } else {
                UserManager.getInstance().onAppExit();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDrawerLayout != null) {
            // Closing on every resume without animation means this screen always reappears with
            // the menu shut.
            mDrawerLayout.closeDrawer(Gravity.LEFT, false);
        }
    }
}
