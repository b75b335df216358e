package com.renrorio.uslotto.module.result;

import com.renrorio.uslotto.module.result.bean.DetailBean;

/**
 * What DetailPresenter hands to the draw detail screen.
 */
public interface DetailCallback {

    void onDetailLoaded(DetailBean bean);
}
