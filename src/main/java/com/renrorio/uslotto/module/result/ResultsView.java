package com.renrorio.uslotto.module.result;

/**
 * The results screen as the title picker and the lotto panel see it.
 */
public interface ResultsView {

    /**
     * The lottery at this position of the lottery list was tapped.
     */
    void onClickLotto(int position);
}
