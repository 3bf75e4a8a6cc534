package com.renremex.catering.common.base;

/**
 * A presenter holds its screen as {@code mView}; the screen's {@link AppActivity} or
 * {@link AppFragment} detaches it when it is destroyed.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
