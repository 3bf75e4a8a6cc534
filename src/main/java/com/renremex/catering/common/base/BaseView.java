package com.renremex.catering.common.base;

/**
 * What every presenter may call on its screen: the loading tip around a request.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
