/*
 * Manages ordering accounts and their NIM teams. modifyKitchenInfo PATCHes a service-center user's
 * nickname and state. getTeamInfoById fetches a team's name by its id. sendTeamIdToOrder sends a
 * team id to an ordering client as a NIM custom notification. The two HTTP calls show the loading
 * indicator, hide it on any reply, and show the error tip through the given Context on a nonzero
 * code. The view hears of success only through the matching done callback.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.OrderInfoView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderInfoPresenter extends BasePresenter<OrderInfoView> {

    /**
     * Attaching the view sets mView, which every callback here uses.
     */
    public OrderInfoPresenter(OrderInfoView baseView) {
        this.attachView(baseView);
    }

    /**
     * The three strings are placed in a map and sent as one JSON body, with userName picking the
     * account to change.
     */
    public void modifyKitchenInfo(Context mContext, String nickName, String state, String userName) {
        mView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("nickName", nickName);
        map.put("state", state);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>patch(Api.getApiPrefix() + "serviceCenterUsers")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body()) ;
                            if (parse.getErrorCode() == 0) {
                                // The view gets back the nickname and state that were sent, not
                                // values read from the response.
                                mView.modifyOrderInfoDone(nickName, state);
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
     * teamId is put directly into the URL path, between "nim/" and "/teamName".
     */
    public void getTeamInfoById(Context mContext, String teamId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "nim/" + teamId + "/teamName")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body()) ;
                            if (parse.getErrorCode() == 0) {
                                JSONObject objectData = new JSONObject(parse.getData());
                                // The data must be an object with a teamName string. If it is
                                // missing, the catch below swallows the error and the view gets
                                // nothing.
                                mView.getTeamInfoByIdDone(objectData.getString("teamName"));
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
                        // Unlike modifyKitchenInfo, a transport error here also reports
                        // NETWORK_ERROR to the view.
                        mView.getError(ErrorCode.NETWORK_ERROR);
                    }
                });
    }

    public void sendTeamIdToOrder(String nimAccount, String teamId) {
        //通过p2p通道给点餐客户端发teamId
        try {
            JSONObject jsonObject = new JSONObject();
            // The type is fixed at 11 for this message, and the team id goes in the message field
            // as a plain string.
            jsonObject.put("type", 11);

            jsonObject.put("message", teamId);

            CustomNotification notification = new CustomNotification();
            notification.setSessionId(nimAccount);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setContent(jsonObject.toString());
            // Setting this to false lets NIM keep the notification for a receiver who is offline,
            // instead of sending it only to online users.
            notification.setSendToOnlineUserOnly(false);

            // Sending is asynchronous and no loading indicator is involved. Only success reaches
            // the view. A failure code or an exception produces no view callback.
            NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mView.sendTeamIdToOrderDone();
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
