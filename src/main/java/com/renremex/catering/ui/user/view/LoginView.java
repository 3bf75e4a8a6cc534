package com.renremex.catering.ui.user.view;

import com.renremex.catering.common.base.BaseView;

/**
 * 登录界面: what {@code LoginPresenter} reports back to the login screen.
 */
public interface LoginView extends BaseView {

    /**
     * The server accepted the phone and password and the login answer has been stored.
     */
    void loginDone();

    /**
     * The login failed: the server's error code, or -100 when the request or its answer failed.
     */
    void loginFail(int code);
}
