/*
 * Holds the results screen's state: the lottery list, the chosen lottoid, its name, the ad's url
 * and type, the page reached, and a run counter. load starts the first results page and the
 * lottery list request together; pick and clickLotto change the chosen lottery and reload page 1,
 * and onLoadMore asks for page + 1. Each results answer compares the run it captured with the
 * current run, so pages of a lottery chosen earlier are dropped. Taps on a draw open
 * DetailActivity with the current lottery, name and ad.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.lib.widgets.recyclerview.MyRecyclerView;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.main.bean.HomeBean;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.result.bean.LottoResultsBean;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.ErrorLogger;

/**
 * The results screen's data: the area's lotteries for the title picker and the lotto panel, and
 * the chosen lottery's results page by page. Answers for a lottery no longer chosen are dropped.
 */
public class ResultsPresenter implements MyRecyclerView.OnLoadMoreListener {

    private final Context context;
    private final ResultsCallback listener;
    /**
     * Empty until the list answer arrives, and while it is empty select ignores every position.
     */
    private List<LotAvalBean> lottos = new ArrayList<>();
    private String lottoid;
    private String name;
    private String url;
    private String type;
    /**
     * The last page delivered: each first-page load resets it to 1, and it rises only when a later
     * page arrives.
     */
    private int page;
    /**
     * Counts the first-page loads: an answer of an earlier one is dropped.
     */
    private int run;

    public ResultsPresenter(Context context, ResultsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The intent of ResultsActivity.start: the lottery to open on, and the ad for its rows.
     */
    public void load(Intent intent) {
        lottoid = intent.getStringExtra("lottoid");
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        // Results are requested before the list, using the lottoid from the intent, so they do not
        // wait for the list.
        loadResults();
        NetRequest request = newRequest(UrlConfig.URL_LOTTO_LIST, HomeBean.class);
        NetClient.getInstance().request(request, new ResponseCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
                // When the answer has no list, the previous lottos (at first the empty start list)
                // are kept, and the views are still notified.
                if (result != null && result.availableLotto != null) {
                    lottos = result.availableLotto;
                }
                listener.onTitleListLoaded(lottos);
                listener.onLottoListLoaded(lottos, lottoid);
                // A lottoid that is not in the list gives -1, and then no scroll happens.
                int position = indexOf(lottoid);
                if (position >= 0) {
                    // false makes the first positioning a jump, not an animation.
                    listener.scrollToTarget(position, false);
                }
            }

            @Override
            public void onFailure(NetError error, HomeBean result) {
                ErrorLogger.show(error.message);
            }
        });
    }

    /**
     * The title picker settled on this position.
     */
    public void pick(int position) {
        select(position);
    }

    /**
     * A tap on a lottery of the title picker or the lotto panel.
     */
    public void clickLotto(int position, boolean smooth) {
        // The scroll happens even for the lottery already chosen; select then does nothing.
        listener.scrollToTarget(position, smooth);
        select(position);
    }

    private void select(int position) {
        // Positions out of range (including -1) and the lottery already chosen are ignored, so
        // settling again on the same title reloads nothing.
        if (position < 0 || position >= lottos.size() || TextUtils.equals(lottos.get(position).lottoid, lottoid)) {
            return;
        }
        lottoid = lottos.get(position).lottoid;
        // The panel is re-marked at once, before the new results arrive.
        listener.onLottoListLoaded(lottos, lottoid);
        loadResults();
    }

    private void loadResults() {
        // For example, run 3 is captured here; a tap then starts run 4, so the answer for run 3
        // fails the check and is dropped.
        final int current = ++run;
        // Set when the request is made, so a load-more before the answer asks for page 2.
        page = 1;
        NetClient.getInstance().request(resultsRequest(1), new ResponseCallback<LottoResultsBean>() {
            @Override
            public void onSuccess(LottoResultsBean result) {
                if (current == run) {
                    // A null answer becomes a new LottoResultsBean, so the screen receives a bean
                    // in every case.
                    result = result == null ? new LottoResultsBean() : result;
                    // Stored for onItemClick, which passes it to the detail screen.
                    name = result.name;
                    listener.onResultsLoaded(result);
                }
            }

            @Override
            public void onFailure(NetError error, LottoResultsBean result) {
                ErrorLogger.show(error.message);
                // The screen still hears of a failed first page, through a new LottoResultsBean,
                // unless a newer run has started.
                if (current == run) {
                    listener.onResultsLoaded(new LottoResultsBean());
                }
            }
        });
    }

    /**
     * The list reached its end: the next page.
     */
    @Override
    public void onLoadMore() {
        // The run is not incremented: the load-more belongs to the current run and is dropped if
        // the lottery changes in the meantime.
        final int current = run;
        // With page 1 shown, this asks for page 2; page becomes 2 only when that request succeeds.
        NetClient.getInstance().request(resultsRequest(page + 1), new ResponseCallback<LottoResultsBean>() {
            @Override
            public void onSuccess(LottoResultsBean result) {
                if (current == run) {
                    // Raised only on success, so a failed page is requested again on the next
                    // load-more.
                    page++;
                    listener.onMoreResultsLoaded(result == null ? new LottoResultsBean() : result);
                }
            }

            @Override
            public void onFailure(NetError error, LottoResultsBean result) {
                ErrorLogger.show(error.message);
                if (current == run) {
                    // Only a failure from the current run reaches the list.
                    listener.finishLoading();
                }
            }
        });
    }

    /**
     * A tapped draw opens in the detail screen.
     */
    public void onItemClick(String playlistid) {
        // Uses the lottery chosen now and the name from its last first-page answer.
        DetailActivity.start(context, lottoid, playlistid, name, url, type);
    }

    /**
     * Linear search by lottoid; returns -1 when the id is absent.
     */
    private int indexOf(String id) {
        for (int i = 0; i < lottos.size(); i++) {
            if (TextUtils.equals(lottos.get(i).lottoid, id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The lottoid is read when the request is built, so the request is for the lottery chosen at
     * that moment.
     */
    private NetRequest resultsRequest(int page) {
        NetRequest request = newRequest(UrlConfig.URL_LOTTO_RESULTS, LottoResultsBean.class);
        request.addParam("lottoid", lottoid);
        request.addParam("page", String.valueOf(page));
        return request;
    }

    /**
     * Shared setup for the list request and the results requests.
     */
    private NetRequest newRequest(String url, Class<?> beanClass) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        request.setBeanClass(beanClass);
        request.setContext(context);
        return request;
    }
}
