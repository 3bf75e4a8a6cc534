/*
 * Resets the password for a phone number and queries the users endpoint about a phone number,
 * reporting results to a ResetPasswordView. resetPassword uses the same failure codes as login.
 * The view gets resetPasswordDone, or resetPasswordFail with the server code, -100 for an
 * exception while handling the response, or NETWORK_ERROR for a transport failure. checkPhone
 * reduces the server's error code to a boolean.
 */
package com.renremex.catering.ui.user.presenter;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.user.view.ResetPasswordView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    public ResetPasswordPresenter(ResetPasswordView view) {
        attachView(view);
    }

    /**
     * The new value is sent as the state parameter next to phone on PATCH users/reset.
     */
    public void resetPassword(String phone, final String newPassword) {
        mView.showLoading();
        try {
            HttpParams httpParams = new HttpParams();
            httpParams.put("phone", phone);
            httpParams.put("state", newPassword);
            OkGo.<String>patch(Api.getApiPrefix() + "users/reset")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.resetPasswordDone();
                                } else {
                                    // The view receives the server's non-zero code so it can
                                    // choose how to report it.
                                    mView.resetPasswordFail(commonHttpParse.getErrorCode());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // -100 marks any exception thrown while handling the response
                                // body.
                                mView.resetPasswordFail(-100);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            // A transport failure reaches the view as ErrorCode.NETWORK_ERROR.
                            mView.resetPasswordFail(ErrorCode.NETWORK_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * A reply with error code 0 gives true and any other server code gives false, whatever caused
     * it.
     */
    public void checkPhone(String phone) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "users")
                    .tag(this)
                    .params("phone", phone)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.checkPhoneDone(true);
                                } else {
                                    mView.checkPhoneDone(false);
                                }
                            } catch (Exception e) {
                                // A failure here is only logged; loading is already hidden and
                                // checkPhoneDone is not called.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure hides loading without calling checkPhoneDone.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
