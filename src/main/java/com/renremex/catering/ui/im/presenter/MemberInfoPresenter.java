/*
 * Handles actions on a single member from the member screen: adding that user as a friend, and
 * removing them from a team. Each method builds a JSON body, posts it through OkGo, and calls the
 * view only when CommonHttpParse reports error code 0; otherwise it shows an error tip through the
 * passed Context. Neither method shows or hides a loading state, and transport errors reach only
 * the base callback.
 */
package com.renremex.catering.ui.im.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.im.view.MemberInfoView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 群成员操作
 *
 */
public class MemberInfoPresenter extends BasePresenter<MemberInfoView> {

    /**
     * Attaches the view through the base presenter so the callbacks below can reach mView.
     */
    public MemberInfoPresenter(MemberInfoView memberInfoView) {
        attachView(memberInfoView);
    }

    /**
     * Asks the NIM SDK to refresh the friend's user info, then asks the server to make friendId a
     * friend of the account held by NimController.
     */
    public void addFriend(Context mContext, String friendId){
        try {
            List<String> accountList = new ArrayList<>();
            accountList.add(friendId);
            // The fetch is started and not awaited; the server request below is sent whether or
            // not the fetch finishes or succeeds.
            NIMClient.getService(UserService.class).fetchUserInfo(accountList);  //更新好友的资料

            JSONObject key_json = new JSONObject();
            key_json.put("accid", NimController.getAccount());  //自己的账号
            key_json.put("faccid", friendId);   //好友的id

            OkGo.<String>post(Api.getApiPrefix() + "nim/addFriend")
                    .tag(this)
                    .upJson(key_json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // The view is told only on error code 0; any other code just
                                    // shows a tip.
                                    mView.addFriendSuccess();
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure only reaches the base callback; the view is not
                            // told that the friend request failed.
                            super.onError(response);
                        }
                    });
        }catch (Exception e ){
            // Catches failures while building the body or starting the request; in that case no
            // request is sent and the view is not told.
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to remove member from team tid on behalf of owner, sending all three as a
     * JSON body.
     */
    public void kickOutMember(Context mContext,String tid, String owner, String member){
        try{
            JSONObject key_json = new JSONObject();
            key_json.put("tid", tid);
            key_json.put("owner", owner);
            key_json.put("member", member);

            OkGo.<String>post(Api.getApiPrefix() + "nim/kickTeam")
                    .tag(this)
                    .upJson(key_json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // The removed member's id is passed back to the view, which
                                    // gets no other record of which kick finished.
                                    mView.kickOutMemberSuccess(member);
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        }catch (Exception e ){
            e.printStackTrace();
        }
    }
}
