package com.lib.base;

/**
 * An activity with a presenter, created once its views are bound and before initView.
 */
public abstract class BaseMvpActivity<P> extends BaseActivity {

    protected P presenter;

    @Override
    void onViewBound() {
        presenter = createPresenter();
    }

    protected abstract P createPresenter();
}
