package com.renremex.catering.common.base;

import android.os.Bundle;

/**
 * A screen with a presenter: the presenter is made by {@link #createPresenter()} before the
 * subclass's onCreate body runs, and detached when the screen is destroyed. The presenter's
 * {@link BaseView} calls are answered by {@link CommonActivity}'s loading tip.
 */
public abstract class AppActivity<P extends BasePresenter> extends CommonActivity implements BaseView {

    /**
     * Public: the screen's pages call their activity's presenter directly.
     */
    public P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
