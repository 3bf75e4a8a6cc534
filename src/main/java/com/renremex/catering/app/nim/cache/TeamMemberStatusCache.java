/*
 * Keeps a singleton, per-team cache of member status entries that is filled from a team member
 * query and updated by team notifications. setCurrentTeam loads members into the shared mList and
 * stores a copy of that list in memberStatusMap under the team id. parseMemberStatus changes
 * entries of the current team, and getMemberStatus reads them through the map. Each change to the
 * current list is reported through the one registered listener.
 */
package com.renremex.catering.app.nim.cache;

import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.MemberStatusBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TeamMemberStatusCache {
    /**
     * The current team's list; the same object is handed out by getCurrentTeamMembers and is
     * cleared and refilled in place.
     */
    private List<MemberStatusBean> mList = new ArrayList<>();
    private static TeamMemberStatusCache mInstance;
    private MemberStatusListener mMemberStatusListener;
    /**
     * Team id to member entries; each value holds the same bean objects as mList did when it was
     * stored.
     */
    private Map<String, List<MemberStatusBean>> memberStatusMap = new HashMap<>();
    private String currentTeamId;

    public interface MemberStatusListener {
        void memberStatusUpdate();
    }

    private TeamMemberStatusCache() {
    }

    /**
     * Lazily created on first call; later calls return the same instance.
     */
    public static TeamMemberStatusCache getInstance() {
        if (mInstance == null) {
            mInstance = new TeamMemberStatusCache();
        }
        return mInstance;
    }

    /**
     * Scans the map for an equal key; an unknown tid yields a new empty list.
     */
    public List<MemberStatusBean> getMemberStatusList(String tid) {
        List<MemberStatusBean> memberStatusBeans = new ArrayList<>();
        for (Map.Entry<String, List<MemberStatusBean>> entry : memberStatusMap.entrySet()) {
            if (entry.getKey().equals(tid)) {
                memberStatusBeans = entry.getValue();
                break;
            }
        }
        // Filters the stored map list itself, so the removal persists for later reads.
        screenMember(memberStatusBeans);
        return memberStatusBeans;
    }

    /**
     * currentTeamId is set before the query returns. Until the callback runs, mList still holds
     * whatever it held before.
     */
    public void setCurrentTeam(String tid) {

        this.currentTeamId = tid;
        NIMClient.getService(TeamService.class).queryMemberList(tid)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        // mList is refilled here on success. A failed query clears it and resets
                        // currentTeamId.
                        mList.clear();
                        // Accounts whose AccountType is TYPE_EXPERIENCE are left out of the list.
                        for (int i = 0; i < param.size(); i++) {
                            if (AccountType.getType(param.get(i).getAccount()) != AccountType.TYPE_EXPERIENCE) {
                                MemberStatusBean memberStatusBean = new MemberStatusBean();
                                memberStatusBean.setTeamMember(param.get(i));
                                memberStatusBean.setAccount(param.get(i).getAccount());
                                memberStatusBean.setUpdateTime(System.currentTimeMillis());
                                // Every entry starts at status 2, stamped with the load time.
                                memberStatusBean.setStatus(2);
                                mList.add(memberStatusBean);
                            }
                        }
                        // The copy shares bean objects with mList, so setStatus calls in
                        // parseMemberStatus show up in both.
                        memberStatusMap.put(tid, new ArrayList<>(mList));
                        //判断群成员是否在线
                        requestMemberStatus(tid);
                        if (mMemberStatusListener != null) {
                            mMemberStatusListener.memberStatusUpdate();
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        dropMembers(tid);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dropMembers(tid);
                    }
                });
    }

    /**
     * Acts only while tid is still the current team, so a failure for a team already switched away
     * from changes nothing.
     */
    private void dropMembers(String tid) {
        if (tid.equals(currentTeamId)) {
            currentTeamId = null;
            mList.clear();
            if (mMemberStatusListener != null) {
                mMemberStatusListener.memberStatusUpdate();
            }
        }
    }

    /**
     * Returns immediately; a caller that keeps the returned list sees the refill later when the
     * listener fires.
     */
    public List<MemberStatusBean> getCurrentTeamMembers(String tid) {
        if (!tid.equals(currentTeamId)) {
            setCurrentTeam(tid);
        }
        return mList;
    }

    public void setMemberStatusUpdateListener(MemberStatusListener listener) {
        mMemberStatusListener = listener;
    }


    //判断群成员是否在线

    public void requestMemberStatus(String tid) {
        // Sends a type 101 notification to the team; any error is printed and swallowed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 101);
            NimMessageProvider.getInstance().sendTeamNotification(tid, jsonObject.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A matching entry's status is returned only if updated under 30 seconds ago: updated 10 s ago
     * gives its stored status, 31 s ago gives 2. An unmatched account also gives 2.
     */
    public int getMemberStatus(String account, String tid) {
        List<MemberStatusBean> list = getMemberStatusList(tid);
        for (MemberStatusBean memberStatusBean : list
        ) {
            if (memberStatusBean.getAccount().equals(account)) {
                if (System.currentTimeMillis() - memberStatusBean.getUpdateTime() < 30 * 1000) {
                    return memberStatusBean.getStatus();
                } else {
                    return 2;
                }
            }
        }
        return 2;
    }

    /**
     * Ignored unless tid is the current team; every entry with the account is set to status 1 with
     * the given time.
     */
    public void parseMemberStatus(String tid, String account, long updateTime) {
        if (tid.equals(currentTeamId)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getAccount().equals(account)) {
                    mList.get(i).setStatus(1);
                    mList.get(i).setUpdateTime(updateTime);
                }
            }

            if (mMemberStatusListener != null) {
                mMemberStatusListener.memberStatusUpdate();
            }
        }


    }

    /**
     * Same as requestMemberStatus but sends type 100.
     */
    public void sendMyStatus(String tid) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 100);
            NimMessageProvider.getInstance().sendTeamNotification(tid, object.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Drops the excluded account from the given list
    private void screenMember(List<MemberStatusBean> mList) {
        // Removes entries whose account equals the fixed account string.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAccount().equals("renremex19900000000")) {
                mList.remove(i);
            }
        }
    }

}
