/*
 * Presenter for a team-details screen. It wraps NIM TeamService calls to list members, rename,
 * leave and dismiss a team, and each call reports its result asynchronously to the attached
 * TeamInfoView. Leaving or dismissing also clears local state that still points at that team.
 */
package com.renremex.catering.ui.im.presenter;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.im.view.TeamInfoView;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoPresenter extends BasePresenter<TeamInfoView> {
    public TeamInfoPresenter(TeamInfoView view) {
        super();
        attachView(view);
    }

    public void getTeamMember(String teamId) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> teamMembers) {
                List<TeamMember> allTeamMember = new ArrayList<>();

                for (TeamMember member : teamMembers) {
                    // Members whose account type is experience are dropped; the rest keep the
                    // order the SDK returned.
                    if (AccountType.getType(member.getAccount()) != AccountType.TYPE_EXPERIENCE) {
                        allTeamMember.add(member);
                    }
                }

                mView.getTeamMemberDone(allTeamMember);
            }

            @Override
            public void onFailed(int i) {
                // Failure codes and exceptions show the same toast, and the view is not called, so
                // it keeps whatever member list it already had.
                ToastUtil.show(App.getAppContext(), "获取群成员失败");
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtil.show(App.getAppContext(), "获取群成员失败");
            }
        });
    }

    public void modifyTeamName(String teamId, final String newTeamName) {
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Name, newTeamName).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The view gets back the name that was passed in, not a value read again from the
                // server; failures and exceptions below are silent.
                mView.modifyTeamNameDone(newTeamName);
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    public void exitTeam(final String teamId) {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // If the team being left is the current conversation, it is cleared. The
                // comparison calls equals on the stored id, so it assumes that id is non-null.
                if (TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamId().equals(teamId)) {
                    TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(null);
                }
                mView.exitTeamDone();
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    public void dismissTeam(final String teamId) {
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamId().equals(teamId)) {
                    TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(null);
                }
                // Unlike exitTeam, dismissing also resets KEY_ACTIVE_TEAM_ID to an empty string
                // when it names this team.
                if (SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", "").equals(teamId)) {
                    SharedPref.getInstance(App.getAppContext()).putString("KEY_ACTIVE_TEAM_ID", "");
                }
                mView.dismissTeamDone();
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }
}
