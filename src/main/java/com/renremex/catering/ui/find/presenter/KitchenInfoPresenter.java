/*
 * Updates kitchen account settings over HTTP, looks up a team's name, and tells a kitchen account
 * which team a user belongs to through a custom notification. The HTTP methods show loading, send,
 * then hide loading in both onSuccess and onError before checking the CommonHttpParse code. A zero
 * code calls the matching view callback with the values that were sent. sendTeamIdToKitchen uses
 * the NIM MsgService directly and reports only success to the view.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.KitchenInfoView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;

import org.json.JSONObject;

public class KitchenInfoPresenter extends BasePresenter<KitchenInfoView> {

    public KitchenInfoPresenter(KitchenInfoView view) {
        attachView(view);
    }

    /**
     * 修改厨房昵称和状态
     */
    public void modifyKitchenInfo(final Context mContext, final String nickName, final String state, String userName) {
        // No try block wraps the request setup, so an exception while building this request
        // propagates to the caller.
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("nickName", nickName);
        params.put("state", state);
        // The three strings become a JSON body built from the map and sent in a PATCH to
        // kitchenUsers.
        JSONObject object = new JSONObject(params);
        OkGo.<String>patch(Api.getApiPrefix() + "kitchenUsers")
                .tag(this)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                // Only nickName and state are passed back to the view, exactly as
                                // they were sent.
                                mView.modifyKitchenInfoDone(nickName, state);
                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 根据群ID获取群名称
     */
    public void getTeamInfoById(final Context mContext, String teamId) {
        mView.showLoading();
        // teamId is placed as a path segment between nim/ and /teamName.
        OkGo
                .<String>get(Api.getApiPrefix() + "nim/" + teamId + "/teamName")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                JSONObject object = new JSONObject(parse.getData());
                                // The name is read from the teamName key of the data object; if
                                // that key is missing, the call throws and the view gets no
                                // callback.
                                String teamName = object.getString("teamName");
                                mView.getTeamInfoByIdDone(teamName);
                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                        // Here a transport failure also reaches the view as NETWORK_ERROR through
                        // getError, in addition to hiding the indicator.
                        mView.getError(ErrorCode.NETWORK_ERROR);
                    }
                });
    }

    /**
     * 厨房分屏设置
     */
    public void modifySplitScreen(String userName, final boolean isSplitScreen) {
        mView.showLoading();
        HttpParams params = new HttpParams();
        params.put("userName", userName);
        // The flag is sent as 1 or 0, and the same encoding is passed to modifySplitScreenDone on
        // success.
        params.put("splitScreenEnable", isSplitScreen ? 1 : 0);
        OkGo.<String>patch(Api.getApiPrefix() + "kitchenUsers/splitScreenEnable")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                mView.modifySplitScreenDone(isSplitScreen ? 1 : 0);
                            } else {
                                // This method receives no Context, so a non-zero code goes to the
                                // view's getError instead of showErrorTip.
                                mView.getError(parse.getErrorCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 告诉厨房此用户所在的群id
     */
    public void sendTeamIdToKitchen(String sessionId, String teamId) {
        try {
            JSONObject object = new JSONObject();
            // Message type 4 carries the team id in its message field.
            object.put("type", 4);
            object.put("message", teamId);
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(sessionId);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setContent(object.toString());
            // With sendToOnlineUserOnly set to false, delivery is not limited to a recipient who
            // is online at send time.
            notification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(notification)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            try {
                                mView.sendTeamIdToKitchenDone();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Failures and exceptions are ignored, so the view hears only about a
                        // successful send.
                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
