/*
 * Shows the selectable areas in a vertical list built by AreaAdapter, with this activity as its
 * selection listener. The is_setting extra decides the mode. start leaves it false, while
 * startForSetting sets it and launches for a result. A chosen index is stored in AreaManager
 * before the screen finishes.
 */
package com.renrorio.uslotto.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.other.AreaAdapter;
import com.lib.base.BaseActivity;

/**
 * Lists areas to pick; in setting mode, selecting answers RESULT_OK to the location choice
 * (request 1001) and closing restarts MainActivity before finishing.
 */
public class AreaSwitchActivity extends BaseActivity implements AreaAdapter.AreaSelectListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Stays false unless the launching intent carries is_setting=true. It is read in initView
     * before the adapter is built, because the adapter also receives it.
     */
    private boolean isSetting = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AreaSwitchActivity.class));
    }

    /**
     * The caller must match request code 1001 in onActivityResult. Only a selection sets
     * RESULT_OK, so leaving by close returns the default RESULT_CANCELED.
     */
    public static void startForSetting(Activity activity) {
        Intent intent = new Intent(activity, AreaSwitchActivity.class);
        intent.putExtra("is_setting", true);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_switch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The prompt text is looked up in LanguageManager by key rather than taken from layout
        // resources.
        tvDesc.setText(LanguageManager.getInstance().getString("select_your_state"));
        isSetting = getIntent().getBooleanExtra("is_setting", false);
        rv.setLayoutManager(new LinearLayoutManager(context));
        AreaAdapter adapter = new AreaAdapter(context, isSetting);
        adapter.setAreaSelectListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onAreaSelected(int index) {
        // The selection is stored before the location choice hears of it.
        AreaManager.getInstance().selectArea(index);
        if (isSetting) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        if (isSetting) {
            MainActivity.restart(context);
        }
        finish();
    }
}
