package com.renrorio.uslotto.module.result;

import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.result.bean.LottoResultsBean;

import java.util.List;

/**
 * What ResultsPresenter hands to the results screen.
 */
public interface ResultsCallback {

    /**
     * Centres the title picker on the lottery at this position.
     */
    void scrollToTarget(int position, boolean smooth);

    /**
     * A load-more ended without a page: the list may ask again.
     */
    void finishLoading();

    /**
     * The first page of the chosen lottery; a null lottoid: it has no results.
     */
    void onResultsLoaded(LottoResultsBean results);

    void onTitleListLoaded(List<LotAvalBean> data);

    /**
     * The lotto panel's list, with the chosen lottery marked.
     */
    void onLottoListLoaded(List<LotAvalBean> data, String lottoid);

    /**
     * The next page; null results: there is none.
     */
    void onMoreResultsLoaded(LottoResultsBean results);
}
