/*
 * Pairs a team member's account with an int status, the NIM SDK TeamMember object and a long
 * update time, as a serializable record with plain accessors.
 */
package com.renremex.catering.bean;

import com.netease.nimlib.sdk.team.model.TeamMember;
import java.io.Serializable;

/**
 * The working status of a team member and when it last changed.
 */
public class MemberStatusBean implements Serializable {

    private String account;
    private int status;
    /**
     * Java serialization of this bean also writes teamMember, so it works only if that TeamMember
     * object is serializable or the field is null.
     */
    private TeamMember teamMember;
    private long updateTime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
