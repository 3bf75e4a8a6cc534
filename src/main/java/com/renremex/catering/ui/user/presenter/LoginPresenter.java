/*
 * Logs a user in with phone and state through a GET request and reports success, or a numeric
 * failure code, to a LoginView. When the server returns code 0, it clears the IM kickout flag and
 * saves state under KEY_USER_PASSWORD. LoginHelper.parseLoginBody then decides the final outcome
 * from the full response body.
 */
package com.renremex.catering.ui.user.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.user.LoginHelper;
import com.renremex.catering.ui.user.view.LoginView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * Once the request is sent, every path ends with the view told loginDone or loginFail. A
     * failure while building the request only hides loading.
     */
    public void login(final Context mContext, final String phone, final String state) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "users/login/new")
                    .tag(this)
                    .params("phone", phone)
                    .params("state", state)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                int errorCode = commonHttpParse.getErrorCode();
                                if (errorCode == 0) {
                                    // Clearing the kickout flag here means a fresh login resets
                                    // any earlier kicked-out state held by NimMessageProvider.
                                    if (NimMessageProvider.getInstance().getImKickout()) {
                                        NimMessageProvider.getInstance().setImKickout(false);
                                    }
                                    // The value is saved before parseLoginBody runs, so it is kept
                                    // even when that parse later reports failure.
                                    SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PASSWORD", state);
                                    // errorCode is reused here. The server already reported 0, and
                                    // parseLoginBody's result now decides the callback, with 0
                                    // meaning success.
                                    errorCode = LoginHelper.parseLoginBody(response.body(), phone);
                                    if (errorCode == 0) {
                                        mView.loginDone();
                                    } else {
                                        mView.loginFail(errorCode);
                                    }
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                    // A server failure both shows the tip and passes the server's
                                    // code on, so the view can react to specific codes.
                                    mView.loginFail(errorCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The view receives -100 for any exception thrown while handling
                                // the response body.
                                mView.loginFail(-100);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            // A transport failure is reported as ErrorCode.NETWORK_ERROR, separate
                            // from codes the server returns.
                            mView.loginFail(ErrorCode.NETWORK_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
