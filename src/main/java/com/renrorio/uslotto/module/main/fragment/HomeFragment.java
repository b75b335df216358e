/*
 * Shows the home lottery list in a RecyclerView inside a SwipeToLoadLayout and reloads it when the
 * area or language changes. refreshList scrolls back to the top and shows the refresh indicator.
 * onRefresh, the layout's refresh listener, asks HomePresenter to load, and showHomeData passes
 * the result to HomeAdapter. dataLoaded is shared with the AppStateManager listener, which only
 * pushes state to the adapter after data has arrived. That listener is added in initView and
 * removed in onDestroyView.
 */
package com.renrorio.uslotto.module.main.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import common.base.utils.DeviceUtils;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.AppStateManager;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.AreaSwitchActivity;
import com.renrorio.uslotto.module.main.MainActivity;
import com.renrorio.uslotto.module.main.presenter.HomePresenter;
import com.renrorio.uslotto.module.main.bean.HomeBean;
import com.renrorio.uslotto.module.main.other.HomeAdapter;
import com.renrorio.uslotto.module.splash.Continent;
import com.lib.base.BaseFragment;
import com.lib.widgets.fonttype.CFontTextView;

import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements OnRefreshListener {

    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_area)
    CFontTextView tvArea;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;


    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private HomeAdapter adapter;
    /**
     * Set to true only in showHomeData and never reset, so stateListener skips adapter.updateState
     * until the first data has been shown.
     */
    private boolean dataLoaded = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Creates the adapter and refresh listener before the observers and stateListener below
        // that use them are registered.
        initRecyclerView();


        // Registered here and removed in onDestroyView. Without the removal the manager keeps holding this
        // fragment.
        AppStateManager.getInstance().addListener(stateListener);


        // An area change updates the label from AreaManager rather than from stateId, then reloads
        // the list.
        AreaManager.getInstance().getAreaLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String stateId) {
                tvArea.setText(AreaManager.getInstance().getAreaName());

                refreshList();

            }
        });
        // A continents change only relabels the area and does not reload the list.
        AreaManager.getInstance().getContinentsLiveData().observe(this, new Observer<List<Continent>>() {
            @Override
            public void onChanged(List<Continent> continents) {
                tvArea.setText(AreaManager.getInstance().getAreaName());
            }
        });
        // A language change reloads the list so entries are fetched again.
        LanguageManager.getInstance().getLanguageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String lang) {
                refreshList();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AppStateManager.getInstance().removeListener(stateListener);
    }

    /**
     * Passes needShadow to the adapter, which is true only while the fragment is resumed and its
     * user-visible hint is set.
     */
    private AppStateManager.AppStateListener stateListener = new AppStateManager.AppStateListener() {
        @Override
        public void onStateChanged() {
            if (adapter != null && dataLoaded ) {
                boolean needShadow = isResumed() && getUserVisibleHint();
                adapter.updateState(needShadow);
            }
        }
    };

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter = new HomeAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // Puts a 10 dp gap above every item, the first included, with no side or bottom offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = DeviceUtils.dp2px(getContext(), 10.0F);
            }
        });
        // Keeps up to 30 off-screen item views, so scrolling back reuses them without rebinding.
        mRecyclerView.setItemViewCacheSize(30);
        mRecyclerView.setHasFixedSize(true);

        swipeToLoadLayout.setOnRefreshListener(this);

    }

    /**
     * Posted to the layout's message queue so it runs after pending layout work, even when an
     * observer calls it during setup.
     */
    public void refreshList() {

        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // back to the top first when the list is scrolled
                if (mRecyclerView.getChildCount() > 0) {
                    View firstView = mRecyclerView.getChildAt(0);

                    if (firstView.getTop() < 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }

                swipeToLoadLayout.setRefreshing(true);
            }
        });

    }

    /**
     * Hides the indicator; onPause does the same directly when a refresh is still showing.
     */
    public void stopRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Bound by HomeFragment_ViewBinding. The menu case casts the host to MainActivity, so the
     * fragment must sit in a MainActivity.
     */
    @OnClick({R.id.iv_menu, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                ((MainActivity) getActivity()).openMenu();
                break;
            case R.id.tv_area:
                AreaSwitchActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadHomeData();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears a refresh still in progress so the indicator is not left showing while the
        // fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

    }

    public void showHomeData(HomeBean baseData) {
        // Set before setData, so state changes from then on reach the adapter.
        dataLoaded = true;
        adapter.setData(baseData);
    }
}
