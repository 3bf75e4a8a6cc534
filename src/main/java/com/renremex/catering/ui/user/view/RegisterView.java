package com.renremex.catering.ui.user.view;

import com.renremex.catering.common.base.BaseView;

/**
 * 注册界面: what {@code RegisterPresenter} reports back to the register screen.
 */
public interface RegisterView extends BaseView {

    /**
     * The account was made and logged in; the login answer has been stored.
     */
    void registerDone();
}
