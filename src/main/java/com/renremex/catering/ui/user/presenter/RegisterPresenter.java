/*
 * Creates a new account and then logs it in with the same phone and state, so a successful sign-up
 * ends with the user logged in. register posts phone, state and nickname as a JSON body and calls
 * login only when the server returns error code 0. login reads the error field straight from the
 * response JSON. It reports failures through ErrorCode.logError or a toast, and calls registerDone
 * only when parseLoginBody also returns 0.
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
import com.renremex.catering.ui.user.view.RegisterView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        attachView(view);
    }

    /**
     * phone and state are final because the callback passes them on to login; nickName is only
     * read before the request is sent.
     */
    public void register(final Context mContext, final String phone, final String state, String nickName) {
        try {
            mView.showLoading();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("state", state);
            jsonObject.put("nickName", nickName);
            // Unlike the other requests in these presenters, this one sends a JSON body through
            // upJson instead of request parameters.
            OkGo.<String>post(Api.getApiPrefix() + "users/new")
                    .tag(this)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden here and shown again by login, so the
                                // indicator turns off briefly between the two requests.
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The new account logs in with the credentials just
                                    // registered; the view only learns the outcome through login's
                                    // callbacks.
                                    login(mContext, phone, state);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure during registration only hides loading; login is
                            // not attempted.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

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
                                // The body is parsed here instead of through CommonHttpParse, and
                                // the code is read from the top-level error key. A missing key
                                // throws and ends in the catch with the failure toast.
                                JSONObject jsonObject = new JSONObject(response.body());
                                int errorCode = jsonObject.getInt("error");
                                if (errorCode == 0) {
                                    if (NimMessageProvider.getInstance().getImKickout()) {
                                        NimMessageProvider.getInstance().setImKickout(false);
                                    }
                                    // state is saved before parseLoginBody runs, so it is kept
                                    // even when that step fails.
                                    SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PASSWORD", state);
                                    if (LoginHelper.parseLoginBody(response.body(), phone) == 0) {
                                        mView.registerDone();
                                    } else {
                                        // A failed parse shows a fixed toast through ToastUtil;
                                        // the view gets no failure callback.
                                        ToastUtil.show(mContext, "登录失败");
                                    }
                                } else {
                                    // A non-zero server code is passed unchanged to
                                    // ErrorCode.logError with the context for display.
                                    ErrorCode.getInstance().logError(mContext, errorCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(mContext, "登录失败");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure only hides loading, with no toast and no view
                            // callback.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
