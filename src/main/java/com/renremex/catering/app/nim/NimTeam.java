/*
 * Sorts the signed-in user's teams by the integer "team_type" in each team's server extension
 * JSON, and wraps TeamService requests to create, join, quit and dismiss teams. Most server calls
 * are asynchronous and handle their outcome only in callbacks. Several failure callbacks react to
 * a timeout code the same way: they read the stored phone under "KEY_USER_PHONE" and pass it to
 * NimAccount.checkNimLoginStatus. getAllGroupFromServer starts a chain: the team list goes to
 * fetchUserInfo, which calls fetchTeamMemberInfo once per team, and each member list ends in a
 * UserService.fetchUserInfo request. The cached mTeamList is written only by fetchTeamList's
 * success callback and read by getAllTeam.
 */
package com.renremex.catering.app.nim;

import android.content.Context;
import android.util.Log;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NimTeam {
    private static final String TAG = "NimTeam";
    private static final boolean DEBUG = true;
    /**
     * Starts as an empty list. The success callback of fetchTeamList replaces it with the whole
     * list that queryTeamList returns.
     */
    private List<Team> mTeamList = new ArrayList<Team>();
    private static NimTeam mInstance = null;

    /**
     * These are compared with the "team_type" value in a team's extension JSON. Only WORK and
     * STATION are tested directly, and the common filter is "anything other than WORK".
     */
    private static final int TEAM_TYPE_COMMON = 0;
    private static final int TEAM_TYPE_STATION = 1;
    private static final int TEAM_TYPE_WORK = 2;

    private NimTeam() {

    }

    /**
     * Creates the single shared instance on the first call and returns it on every later call. The
     * check and the assignment are not synchronized.
     */
    public static NimTeam getInstance() {
        if (mInstance == null)
            mInstance = new NimTeam();
        return mInstance;
    }

    /**
     * Keeps only teams whose extension parses as JSON and has "team_type" equal to 2. A null or
     * empty extension skips the team. So does a parse failure or a missing or non-integer key,
     * because getInt throws and the catch adds nothing. For example, {"team_type":2} is kept,
     * while {"team_type":1} and an empty extension are dropped.
     */
    public List<Team> getAllWorkTeam(List<Team> teams) {
        List<Team> workTeamList = new ArrayList<Team>();
        for (Team team : teams) {
            String extServer = team.getExtServer();
            if (null != extServer && !extServer.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(extServer);
                    if (jsonObject.getInt("team_type") == TEAM_TYPE_WORK) {
                        workTeamList.add(team);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return workTeamList;
    }

    /**
     * Returns the complement of getAllWorkTeam: every team whose type is not 2. A null or empty
     * extension counts as common. So does a JSON or getInt failure, which is added in the catch.
     * For example, {"team_type":1}, {} and a null extension are all kept, and only {"team_type":2}
     * is dropped.
     */
    public List<Team> getAllCommonTeam(List<Team> teams) {
        List<Team> commonTeamList = new ArrayList<Team>();
        for (Team team : teams) {
            String extServer = team.getExtServer();
            if (null != extServer && !extServer.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(extServer);
                    if (jsonObject.getInt("team_type") != TEAM_TYPE_WORK) {
                        commonTeamList.add(team);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonTeamList.add(team);
                }
            } else {
                commonTeamList.add(team);
            }
        }

        return commonTeamList;
    }

    /**
     * Keeps teams whose type is exactly 1. Like the common filter, it also keeps teams with a
     * missing or unreadable extension. A team with no extension therefore appears in both the
     * station list and the common list, while {"team_type":2} appears in neither.
     */
    public List<Team> getAllStationTeam(List<Team> teams) {
        List<Team> stationTeamList = new ArrayList<Team>();
        for (Team team : teams) {
            String extServer = team.getExtServer();
            if (null != extServer && !extServer.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(extServer);
                    if (jsonObject.getInt("team_type") == TEAM_TYPE_STATION) {
                        stationTeamList.add(team);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stationTeamList.add(team);
                }
            } else {
                stationTeamList.add(team);
            }
        }

        return stationTeamList;
    }

    /**
     * Asks the server for the current user's teams and, on success only, replaces mTeamList with
     * the result. Failures are ignored, and exceptions thrown while issuing the request are only
     * printed.
     */
    private void fetchTeamList() {
        try {
            NIMClient.getService(TeamService.class).queryTeamList()
                    .setCallback(new RequestCallback<List<Team>>() {
                        @Override
                        public void onSuccess(List<Team> param) {
                            mTeamList = param;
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

    /**
     * Sends the dismiss request and ignores its result in every callback, so callers get no
     * success or failure signal.
     */
    public void dismissTeam(String teamId) {
        NIMClient.getService(TeamService.class).dismissTeam(teamId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Sends the quit request. On success, if the quit team is the one TalkTeamHistoryMessage holds
     * as current, that current team is cleared. Failures are ignored.
     */
    public void exitTeam(String teamId) {
        NIMClient.getService(TeamService.class).
                quitTeam(teamId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The id is read when the callback runs, not when exitTeam was called, so
                        // it reflects any team switch made in the meantime.
                        if (TalkTeamHistoryMessage.getInstance().
                                getCurrentTalkTeamId().equals(teamId)) {
                            TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(null);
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

    /**
     * Returns the field itself, not a copy. It is replaced only in fetchTeamList, so results of
     * getAllGroupFromServer never show up here.
     */
    public List<Team> getAllTeam() {
        return mTeamList;
    }

    /**
     * Creates an advanced team with the given name and introduction and free join verification. It
     * passes an empty string and null for the remaining createTeam arguments. The new team is not
     * added to mTeamList, so it reaches the cache only through a later fetchTeamList.
     */
    public void createGroup(String teamName, String introduce) {
        TeamTypeEnum t = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> hashMap = new HashMap<>();
        hashMap.put(TeamFieldEnum.Name, teamName);
        hashMap.put(TeamFieldEnum.Introduce, introduce);
        hashMap.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        NIMClient.getService(TeamService.class).
                createTeam(hashMap, t, "", null)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult param) {
                        Log.i(TAG, "createGroup onSuccess");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "createGroup onFailed");
                        // Only a timeout triggers the login-status check with the stored phone, or
                        // "" when none is saved. Other failure codes are only logged.
                        if (code == ResponseCode.RES_ETIMEOUT) {
                            String phone = SharedPref.getInstance(
                                    App.getAppContext()).
                                    getString("KEY_USER_PHONE", "");
                            NimAccount.getInstance().checkNimLoginStatus(
                                    App.getAppContext(), phone);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Sends a join request using the account argument as the team id. The callbacks use the
     * caller's context to show toasts, so that context must still be valid when the reply arrives.
     */
    public void joinToGroup(Context context, String account) {
        NIMClient.getService(TeamService.class)
                .applyJoinTeam(account, "申请加入")
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        ToastUtil.show(context, "加入群组成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        // An "already in team" code shows a toast saying so. A timeout runs the
                        // login-status check and shows no toast. Every other failure code shows a
                        // toast saying the submitted team account does not exist.
                        if (code == ResponseCode.RES_TEAM_ALREADY_IN) {
                            ToastUtil.show(context, "已在该群！");
                        } else if (code == ResponseCode.RES_ETIMEOUT) {
                            String phone = SharedPref.getInstance(
                                    App.getAppContext()).
                                    getString("KEY_USER_PHONE", "");
                            NimAccount.getInstance().checkNimLoginStatus(
                                    App.getAppContext(), phone);
                        } else {
                            ToastUtil.show(context, "提交的群账号不存在");
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                    }
                });

    }

    /**
     * Queries the team list and sends a successful result on to fetchUserInfo without storing it
     * in mTeamList. On a timeout it runs the login-status check, and other codes are only logged.
     */
    public void getAllGroupFromServer() {
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teamList) {
                        Log.i(TAG, "getAllGroupFromServer onSuccess");
                        fetchUserInfo(teamList);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "getAllGroupFromServer onFailed" + code);
                        if (code == ResponseCode.RES_ETIMEOUT) {
                            String phone = SharedPref.getInstance(
                                    App.getAppContext()).
                                    getString("KEY_USER_PHONE", "");
                            NimAccount.getInstance().checkNimLoginStatus(
                                    App.getAppContext(), phone);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Issues one member query per team, in list order, without waiting for any of them. The try
     * block stops the loop at the first exception, so any later teams are then skipped.
     */
    public void fetchUserInfo(final List<Team> teamList) {
        try {
            for (int i = 0; i < teamList.size(); i++) {
                fetchTeamMemberInfo(teamList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the team's members and collects account names whose getStationName result equals
     * "intertalkcc". It then asks UserService to fetch user info for those accounts. A timeout
     * failure runs the same login-status check as the other requests.
     */
    public void fetchTeamMemberInfo(final Team team) {
        try {
            NIMClient.getService(TeamService.class).queryMemberList(team.getId())
                    .setCallback(new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> memberList) {
                            List<String> accountList = new ArrayList<String>();
                            // The break stops at the first matching member, so the list holds at
                            // most one account. If no member matches, an empty list is still
                            // passed to fetchUserInfo.
                            for (int i = 0; i < memberList.size(); i++) {
                                String account = memberList.get(i).getAccount();
                                if (SplitString.getInstance().getStationName(account).
                                        equals("intertalkcc")) {
                                    accountList.add(account);
                                    break;
                                }
                            }
                            NIMClient.getService(UserService.class).fetchUserInfo(accountList);
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == ResponseCode.RES_ETIMEOUT) {
                                String phone = SharedPref.getInstance(
                                        App.getAppContext()).
                                        getString("KEY_USER_PHONE", "");
                                NimAccount.getInstance().checkNimLoginStatus(
                                        App.getAppContext(), phone);
                            }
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
