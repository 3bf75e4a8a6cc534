// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/**
 * Unlike the SDK's TeamMember, this class keeps no member role, so the owner can be found only
 * through Team.getCreator.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;
    private String teamNick;
    private boolean inTeam = true;
    private long joinTime;

    public TeamMember(String tid, String account, long joinTime) {
        this.tid = tid;
        this.account = account;
        this.joinTime = joinTime;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public boolean isInTeam() {
        return inTeam;
    }

    public void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
