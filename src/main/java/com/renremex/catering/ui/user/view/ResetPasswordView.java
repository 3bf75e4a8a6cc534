package com.renremex.catering.ui.user.view;

import com.renremex.catering.common.base.BaseView;

/**
 * 找回密码界面: what {@code ResetPasswordPresenter} reports back to the reset password screen.
 */
public interface ResetPasswordView extends BaseView {

    /**
     * The new password was stored by the server.
     */
    void resetPasswordDone();

    /**
     * Whether the phone number belongs to a registered account.
     */
    void checkPhoneDone(boolean beRegistered);

    /**
     * The reset failed: the server's error code, or -100 when the request or its answer failed.
     */
    void resetPasswordFail(int responseCode);
}
