/*
 * Handles team-info actions on the NIM SDK for a WorkTeamInfoView: loading members, renaming,
 * changing the introduction, quitting and dismissing a team. Each method calls TeamService and
 * reports to the view only from onSuccess. For rename, introduction, quit and dismiss, the failure
 * callbacks do nothing. Quitting and dismissing also start a team provider refresh and drop the
 * team from TeamDataCache before the view is told. Dismissing additionally clears the stored
 * active team id when it names the dismissed team.
 */
package com.renremex.catering.ui.work.presenter;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.cache.TeamDataCache;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.work.view.WorkTeamInfoView;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class WorkTeamInfoPresenter extends BasePresenter<WorkTeamInfoView> {


    public WorkTeamInfoPresenter(WorkTeamInfoView mView) {
        attachView(mView);
    }

    /**
     * Queries the member list of the team sessionId. On failure or exception the view gets no
     * callback; the user is told instead.
     */
    public void getTeamMember(String sessionId) {
        NIMClient.getService(TeamService.class).queryMemberList(sessionId)
                .setCallback(new RequestCallback<List<TeamMember>>() {

                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        try {
                            //筛选成员
                            List<TeamMember> outputList = new ArrayList<>();

                            // Members that AccountType.getType classifies as TYPE_EXPERIENCE are
                            // left out, and all others are kept in their original order. An empty
                            // list, or one made up only of experience accounts, yields an empty
                            // list to the view.
                            for (int i = 0; i < param.size(); i++) {
                                TeamMember teamMember = param.get(i);
                                int accountType = AccountType.getType(teamMember.getAccount());
                                if (accountType != AccountType.TYPE_EXPERIENCE) {
                                    //输出
                                    outputList.add(teamMember);
                                }
                            }

                            mView.getTeamMemberDone(outputList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show(App.getAppContext(), "获取群成员失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                        ToastUtil.show(App.getAppContext(), "获取群成员失败");
                    }
                });
    }

    //修改群名称
    public void modifyTeamName(String teamId, final String newTeamName) {
        // Updates only the Name field. On success the view gets the name that was requested, not a
        // value read back from the server. Exceptions from the view callback are printed and
        // swallowed.
        NIMClient.getService(TeamService.class)
                .updateTeam(teamId, TeamFieldEnum.Name, newTeamName)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        try {
                            mView.modifyTeamNameDone(newTeamName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    //修改群简介
    public void modifyTeamIntroduce(String teamId, final String newTeamIntroduce) {
        // Same flow as modifyTeamName but for the Introduce field, echoing the requested text to
        // the view on success.
        NIMClient.getService(TeamService.class)
                .updateTeam(teamId, TeamFieldEnum.Introduce, newTeamIntroduce)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        try {
                            mView.modifyTeamIntroduceDone(newTeamIntroduce);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    //退出群
    public void exitTeam(final String teamId) {
        // teamId is final because the success callback uses it to evict the team from the cache
        // after quitting.
        NIMClient.getService(TeamService.class)
                .quitTeam(teamId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        //刷新群缓存
                        NimController.getTeamProvider().fetchTeam();
                        // The provider refresh is started first and the local cache entry is
                        // removed next. As a result exitTeamDone runs only after the team is gone
                        // from TeamDataCache.
                        TeamDataCache.getInstance().removeTeam(teamId);
                        //响应
                        mView.exitTeamDone();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    //解散群
    public void dismissTeam(final String teamId) {
        // Dismissing follows the exit flow for the cache refresh and eviction, then also resets
        // the saved active team.
        NIMClient.getService(TeamService.class)
                .dismissTeam(teamId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        //刷新群缓存
                        NimController.getTeamProvider().fetchTeam();
                        TeamDataCache.getInstance().removeTeam(teamId);
                        //判断被解散群是否为当前活动团队，若是则清除活动team
                        String activeTeamId = SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", "");
                        if (activeTeamId.equals(teamId)) {
                            SharedPref.getInstance(App.getAppContext()).putString("KEY_ACTIVE_TEAM_ID", "");
                        }
                        //响应
                        mView.dismissTeamDone();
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
