package com.renrorio.uslotto.module.splash;

/**
 * Hears of the splash's loading: hideLoading when the answers are in, then onFinished once, when
 * the app may go on.
 */
public interface NavigationCallback {

    void onFinished();

    void hideLoading();
}
