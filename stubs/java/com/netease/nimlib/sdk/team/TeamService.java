// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Teams of the in-process IM, for the logged-in account. Not logged in: 408. */
public class TeamService {
    private static String me() {
        return NimServer.get().getAccount();
    }

    private static Team team(String teamId) {
        NimServer server = NimServer.get();
        synchronized (server) {
            return server.teams.get(teamId);
        }
    }

    private static boolean isMember(String teamId, String account) {
        List<TeamMember> members = NimServer.get().teamMembers(teamId);
        if (members == null || account == null) {
            return false;
        }
        for (TeamMember m : members) {
            if (m.getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }

    /** Creates a team owned by the logged-in account with the given fields and members. */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        String me = me();
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        Object name = fields == null ? null : fields.get(TeamFieldEnum.Name);
        if (name == null || name.toString().isEmpty()) {
            return InvocationFuture.failed(ResponseCode.RES_EPARAM);
        }
        Object ext = fields.get(TeamFieldEnum.Ext_Server);
        // In this stub the postscript argument is never read, whereas the SDK sends it to the
        // members invited to the new team.
        Team team = NimServer.get().createTeam(me, name.toString(), ext == null ? "" : ext.toString(), members);
        team.setType(type == null ? TeamTypeEnum.Advanced : type);
        // An ICON entry in fields is not applied at creation in this stub, though the SDK takes
        // it. Only Name, Ext_Server, Introduce, Announcement, VerifyType and Extension are read.
        if (fields.get(TeamFieldEnum.Introduce) != null) {
            team.setIntroduce(fields.get(TeamFieldEnum.Introduce).toString());
        }
        if (fields.get(TeamFieldEnum.Announcement) != null) {
            team.setAnnouncement(fields.get(TeamFieldEnum.Announcement).toString());
        }
        if (fields.get(TeamFieldEnum.VerifyType) instanceof VerifyTypeEnum) {
            team.setVerifyType((VerifyTypeEnum) fields.get(TeamFieldEnum.VerifyType));
        }
        if (fields.get(TeamFieldEnum.Extension) != null) {
            team.setExtension(fields.get(TeamFieldEnum.Extension).toString());
        }
        // The failed-invite list of the result is always empty in this stub, whereas the SDK lists
        // the accounts it could not invite.
        return InvocationFuture.success(new CreateTeamResult(team));
    }

    /** Only the creator may dismiss (802 otherwise); 404 for an unknown team. */
    public InvocationFuture<Void> dismissTeam(String teamId) {
        String me = me();
        Team team = team(teamId);
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (team == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (!me.equals(team.getCreator())) {
            return InvocationFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        NimServer.get().dismissTeam(teamId, me);
        return InvocationFuture.success(null);
    }

    /** Leaves a team; the creator cannot leave (802), a non-member gets 404. */
    public InvocationFuture<Void> quitTeam(String teamId) {
        String me = me();
        Team team = team(teamId);
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (team == null || !isMember(teamId, me)) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (me.equals(team.getCreator())) {
            return InvocationFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        NimServer.get().removeTeamMembers(teamId, me, Collections.singletonList(me));
        return InvocationFuture.success(null);
    }

    /** A member changes one field of a team; the members get an update notification. */
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        String me = me();
        Team team = team(teamId);
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (team == null || !isMember(teamId, me)) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        String text = value == null ? "" : value.toString();
        switch (field) {
            case Name:
                team.setName(text);
                break;
            case Introduce:
                team.setIntroduce(text);
                break;
            case Announcement:
                team.setAnnouncement(text);
                break;
            case Extension:
                team.setExtension(text);
                break;
            case Ext_Server:
                team.setExtServer(text);
                break;
            case ICON:
                team.setIcon(text);
                break;
            case VerifyType:
                team.setVerifyType((VerifyTypeEnum) value);
                break;
            default:
                return InvocationFuture.failed(ResponseCode.RES_EPARAM);
        }
        Map<TeamFieldEnum, Object> changed = new HashMap<>();
        changed.put(field, value);
        NimServer.get().teamEvent(teamId, me, new UpdateTeamAttachment(changed));
        NimServer.get().teamsChanged(team);
        return InvocationFuture.success(null);
    }

    /**
     * Applies to join: a free team takes the account at once and answers the team; 809 when
     * already a member, 803 for a team that needs approval, 404 for an unknown team.
     */
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String me = me();
        Team team = team(teamId);
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (team == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (isMember(teamId, me)) {
            return InvocationFuture.failed(ResponseCode.RES_TEAM_ALREADY_IN);
        }
        if (team.getVerifyType() != VerifyTypeEnum.Free) {
            return InvocationFuture.failed(ResponseCode.RES_TEAM_APPLY_WAIT);
        }
        NimServer.get().addTeamMembers(teamId, me, Collections.singletonList(me));
        return InvocationFuture.success(team);
    }

    /** The teams the logged-in account is a member of (of one type, or all when type is null). */
    private static InvocationFuture<List<Team>> myTeams(TeamTypeEnum type) {
        String me = me();
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        NimServer server = NimServer.get();
        List<Team> list = new ArrayList<>();
        synchronized (server) {
            for (Team t : server.teams.values()) {
                server.refreshTeam(t);
                if (t.isMyTeam() && (type == null || t.getType() == type)) {
                    list.add(t);
                }
            }
        }
        return InvocationFuture.success(list);
    }

    public InvocationFuture<List<Team>> queryTeamList() {
        return myTeams(null);
    }

    public InvocationFuture<List<Team>> queryTeamListByType(TeamTypeEnum type) {
        return myTeams(type);
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = team(teamId);
        if (team == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        NimServer.get().refreshTeam(team);
        return InvocationFuture.success(team);
    }

    public Team queryTeamBlock(String teamId) {
        return team(teamId);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        List<TeamMember> members = NimServer.get().teamMembers(teamId);
        if (me() == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        return members == null ? InvocationFuture.<List<TeamMember>>failed(ResponseCode.RES_ENONEXIST)
                : InvocationFuture.success(members);
    }

    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        List<TeamMember> members = NimServer.get().teamMembers(teamId);
        if (members != null) {
            for (TeamMember m : members) {
                if (m.getAccount().equals(account)) {
                    return InvocationFuture.success(m);
                }
            }
        }
        return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
    }
}
