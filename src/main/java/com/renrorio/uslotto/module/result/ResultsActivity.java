/*
 * Lists recent results for one lottery, with a horizontal picker of lotteries on top and a
 * hideable lotto panel. initView wires three RecyclerViews, registers the activity as listener on
 * the adapters and the picker, then hands the Intent to the presenter. The presenter answers
 * through the ResultsCallback in listener, which fills the adapters, moves the picker and ends
 * load-more. Picks and taps are forwarded to the presenter, which keeps the picker, the panel and
 * the results list in step.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.main.bean.LotBean;
import com.renrorio.uslotto.module.result.bean.LottoResultsBean;
import com.renrorio.uslotto.module.result.other.PickerLayoutManager;
import com.lib.base.BaseMvpActivity;
import com.lib.widgets.recyclerview.MyRecyclerView;
import com.lib.widgets.view.ArcView;

import common.base.utils.AppLogger;

import java.util.List;

public class ResultsActivity extends BaseMvpActivity<ResultsPresenter> implements ResultsAdapter.Listener, PickerLayoutManager.OnItemPickedListener, ResultsView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.v_arc)
    ArcView vArc;
    @BindView(R.id.ll_lotto)
    LinearLayout llLotto;
    @BindView(R.id.rv_lotto)
    RecyclerView rvLotto;
    private ResultsAdapter adapter;
    private PickerLayoutManager pickerLayoutManager;
    private LottoTitleAdapter titleAdapter;
    private LottoAdapter lottoAdapter;
    /**
     * Every method here touches views or adapters created in initView, so the presenter must call
     * back only after initView has run.
     */
    private ResultsCallback listener = new ResultsCallback() {
        @Override
        public void scrollToTarget(int position, boolean smooth) {
            AppLogger.debug(tag, "scrollToTarget == " + position);
            pickerLayoutManager.scrollToIndex(position, smooth);
        }

        @Override
        public void finishLoading() {
            rv.resetLoadMore();
        }

        @Override
        public void onResultsLoaded(LottoResultsBean results) {
            // A response without lottoid counts as no data: the list shows its empty state, and
            // load-more is not reset.
            if (results.lottoid == null) {
                adapter.showEmpty();
            } else {
                // Replaces the list, jumps back to the first row so a newly chosen lottery is not
                // shown at the old scroll offset, and re-arms load-more.
                adapter.setNewData(results.lottoid,results.name, results.results, url, type);
                rv.scrollToPosition(0);
                finishLoading();
            }
        }

        @Override
        public void onTitleListLoaded(List<LotAvalBean> data) {
            titleAdapter.setData(data);
        }

        @Override
        public void onLottoListLoaded(List<LotAvalBean> data, String lottoid) {
            lottoAdapter.setData(data, lottoid);
        }

        @Override
        public void onMoreResultsLoaded(LottoResultsBean results) {
            // A non-null list, even an empty one, is appended and loading is re-armed; only a null
            // list ends paging through loadMoreEnd.
            if (results.results != null) {
                adapter.addData(results.results);
                finishLoading();
            } else {
                adapter.loadMoreEnd();
            }
        }
    };
    private String url;
    private String type;

    public static void start(Context context, LotBean lot) {
        Intent intent = new Intent(context, ResultsActivity.class);
        // NEW_TASK lets start be called from a Context that is not an Activity, which Android
        // otherwise rejects for startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("lottoid", lot.lottoid);
        // Without ads the url and type extras are absent, so initView stores null for both.
        if (lot.ads != null) {
            intent.putExtra("url", lot.ads.url);
            intent.putExtra("type", lot.ads.type);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_results;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(LanguageManager.getInstance().getString("results"));
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        adapter = new ResultsAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setListener(this);
        // The presenter doubles as the load-more listener; finishLoading resets that state after
        // each page.
        rv.setOnLoadMoreListener(presenter);
        pickerLayoutManager = new PickerLayoutManager(rvTitle, this);
        pickerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitle.setLayoutManager(pickerLayoutManager);
        titleAdapter = new LottoTitleAdapter(this);
        rvTitle.setAdapter(titleAdapter);

        rvLotto.setLayoutManager(new LinearLayoutManager(this));
        lottoAdapter = new LottoAdapter(this);
        rvLotto.setAdapter(lottoAdapter);

        titleAdapter.setListener(this);
        lottoAdapter.setListener(this);
        pickerLayoutManager.setOnItemPickedListener(this);
        // Loading starts only after every adapter and listener is in place, since the callbacks
        // may use any of them.
        presenter.load(getIntent());

        vArc.attachToRecyclerView(rv);
    }

    @Override
    protected ResultsPresenter createPresenter() {
        return new ResultsPresenter(this, listener);
    }

    @OnClick({R.id.iv_back, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_close:
                llLotto.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClickLotto(int position) {
        AppLogger.info(tag, "onClickLotto == " + position);
        // The flag tells the presenter whether the lotto panel was closed at the tap: a tap while
        // it is shown hides it and passes false, otherwise true is passed.
        if (llLotto.isShown()) {
            llLotto.setVisibility(View.GONE);
            presenter.clickLotto(position, false);
        } else {
            presenter.clickLotto(position, true);
        }
    }

    @Override
    public void onPicked(int position) {
        AppLogger.info(tag, "onPick == " + position);
        // Guards against the picker reporting a position while no presenter exists.
        if (presenter != null) {
            presenter.pick(position);
        }
    }

    @Override
    public void onItemClick(String playlistid) {
        presenter.onItemClick(playlistid);
    }
}
