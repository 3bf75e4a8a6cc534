/*
 * Drives the work-team tab: it creates a team through the app's HTTP API and lists the user's
 * advanced teams from the NIM SDK. Both calls show the view's loading state first and hide it from
 * the asynchronous callback. The team list is sorted by the first-letter key from
 * StrKit.getFirstNum, with ties broken by creation time. It then passes through
 * NimTeam.getAllWorkTeam before it reaches the view.
 */
package com.renremex.catering.ui.work.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.nim.NimTeam;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.work.view.TabWorkView;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.CharacterParser;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TabWorkPresenter extends BasePresenter<TabWorkView> {


    public TabWorkPresenter(TabWorkView mView) {
        attachView(mView);
    }

    /**
     * Posts a JSON body that holds only teamName. On error code 0 the view is told the team was
     * created; otherwise the server's error tip is shown through mContext. Loading is hidden in
     * both the success callback and the HTTP error callback.
     */
    public void createWorkTeam(final Context mContext, String teamName) {
        mView.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("teamName", teamName);
            OkGo.<String>post(Api.getApiPrefix() + "workingTeams")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parseJson = new CommonHttpParse(response.body());
                                if (parseJson.getErrorCode() == 0) {
                                    //成功
                                    mView.createWorkTeamDone();
                                } else {
                                    parseJson.showErrorTip(mContext);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries teams of type Advanced asynchronously. onFailed and onException only hide loading,
     * so in those cases the view receives no list.
     */
    public void getAllWorkTeam() {
        try {
            mView.showLoading();

            //获取群组列表
            NIMClient.getService(TeamService.class)
                    .queryTeamListByType(TeamTypeEnum.Advanced)
                    .setCallback(new RequestCallback<List<Team>>() {
                        @Override
                        public void onSuccess(List<Team> param) {
                            // The list is sorted in place before it is handed to
                            // NimTeam.getAllWorkTeam. The comparator orders teams by their
                            // first-letter key and, for equal keys, by creation time ascending.
                            // For example, two teams with the same key created at 100 and 200 come
                            // out as 100 then 200.
                            try {
                                //对群组进行排序
                                Collections.sort(param, new Comparator<Team>() {
                                    @Override
                                    public int compare(Team o1, Team o2) {
                                        if (StrKit.getFirstNum(o1.getName()).compareTo(StrKit.getFirstNum(o2.getName())) == 0) {//首字母一样
                                            return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                                        }
                                        return StrKit.getFirstNum(o1.getName()).compareTo(StrKit.getFirstNum(o2.getName()));
                                    }
                                });
                                //返回群列表
                                mView.getAllWorkTeamDone(NimTeam.getInstance().getAllWorkTeam(param));
                                // Loading is hidden only after the view has received the list. If
                                // sorting or the view callback throws, the catch below prints the
                                // error and no hideLoading call is made.
                                mView.hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            mView.hideLoading();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    //获取首字母
    private String getFirstNum(String str) {
        // Derives an index letter from a name using the string returned by
        // CharacterParser.getSelling. Its first character is uppercased and returned if it is A to
        // Z, otherwise "#" is returned. An empty name is replaced by "unknown" before conversion,
        // and str must not be null because equals is called on it. For example, if getSelling
        // returns "beijing" the result is "B", and if it starts with a digit the result is "#".
        CharacterParser characterParser = CharacterParser.getInstance();
        String selling = str.equals("") ? characterParser.getSelling("unknown") : characterParser.getSelling(str);
        String firstLetter = selling.substring(0, 1).toUpperCase();
        if (firstLetter.matches("[A-Z]")) {
            return firstLetter.toUpperCase();
        }
        return "#";
    }

}
