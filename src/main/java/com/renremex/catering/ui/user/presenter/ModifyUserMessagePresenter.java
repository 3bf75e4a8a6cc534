/*
 * Changes the user's password and nickname with PATCH requests and reports each success to a
 * ModifyUserMessageView. A password change caches the token returned in the response data, stamped
 * with the current time, and saves the new value under KEY_USER_PASSWORD. A nickname change saves
 * the name under KEY_NICK_NAME and copies it to the NIM user profile. On failure the server's
 * error tip is shown or loading is hidden; the view gets no failure callback.
 */
package com.renremex.catering.ui.user.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.TokenCache;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.user.view.ModifyUserMessageView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserMessagePresenter extends BasePresenter<ModifyUserMessageView> {

    public ModifyUserMessagePresenter(ModifyUserMessageView view) {
        attachView(view);
    }

    /**
     * The old and new values are sent as the oldState and newState parameters on PATCH
     * users/password.
     */
    public void modifyPassword(final Context mContext, final String oldPassword, final String newPassword) {
        mView.showLoading();
        try {
            HttpParams httpParams = new HttpParams();
            httpParams.put("oldState", oldPassword);
            httpParams.put("newState", newPassword);
            OkGo.<String>patch(Api.getApiPrefix() + "users/password")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // On success the data field is taken as the token. The cached
                                    // token is replaced with it, stamped with the current local
                                    // time formatted by DateKit.
                                    String token = commonHttpParse.getData();
                                    TokenCache.getInstance().setToken(mContext, token, DateKit.getYmdhms(System.currentTimeMillis()));
                                    // The saved password changes only after the server accepts the
                                    // request, so a rejected request leaves the stored value as it
                                    // was.
                                    SharedPref.getInstance(mContext).putString("KEY_USER_PASSWORD", newPassword);
                                    mView.modifyPasswordDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // Exceptions here are only logged; loading is already hidden and
                                // the view gets no callback.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * The nickname is saved locally and sent to NIM only after the server confirms, so a server
     * rejection changes neither.
     */
    public void modifyNickName(final Context mContext, final String newNickName) {
        mView.showLoading();
        try {
            HttpParams httpParams = new HttpParams();
            httpParams.put("nickName", newNickName);
            OkGo.<String>patch(Api.getApiPrefix() + "users/info")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    SharedPref.getInstance(mContext).putString("KEY_NICK_NAME", newNickName);
                                    // The NIM update runs asynchronously and is not awaited;
                                    // modifyNickNameDone follows at once with the new name.
                                    modifyNimNickName(newNickName);
                                    mView.modifyNickNameDone(newNickName);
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
                            // A transport failure only hides loading and leaves the local nickname
                            // unchanged.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    private void modifyNimNickName(String newNickName) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        // Only the Name field is placed in the map, so other profile fields are left as they are.
        fields.put(UserInfoFieldEnum.Name, newNickName);
        // All three callbacks are empty, so the outcome of the IM profile update is not reported
        // anywhere.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
