package com.renremex.catering.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the IM paths, which the cloud carries
 * out on the IM with its admin rights. Here they act on the in-process IM ({@link NimServer}).
 */
final class NimPaths {

    private NimPaths() {
    }

    private static Team team(String tid) {
        NimServer server = NimServer.get();
        synchronized (server) {
            return tid == null ? null : server.teams.get(tid);
        }
    }

    static void register() {
        // makes two accounts friends: {accid, faccid}
        route("POST", "nim/addFriend", call -> {
            String accid = call.param("accid");
            String faccid = call.param("faccid");
            if (accid == null || accid.isEmpty() || faccid == null || faccid.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "账号不能为空");
            }
            NimServer.get().addFriends(accid, faccid);
            return ok("");
        });

        // the owner adds members to a team: {tid, owner, members: [...]}
        route("POST", "nim/addTeam", call -> {
            Team team = team(call.param("tid"));
            if (team == null) {
                return error(ERROR_NOT_FOUND, "群组不存在");
            }
            List<String> members = new ArrayList<>();
            if (call.json != null && call.json.getAsJsonObject().has("members")) {
                for (JsonElement e : call.json.getAsJsonObject().getAsJsonArray("members")) {
                    members.add(e.getAsString());
                }
            }
            if (members.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "请选择成员");
            }
            NimServer.get().addTeamMembers(team.getId(), call.param("owner"), members);
            return ok("");
        });

        // the owner removes a member: {tid, owner, member}
        route("POST", "nim/kickTeam", call -> {
            Team team = team(call.param("tid"));
            String member = call.param("member");
            if (team == null) {
                return error(ERROR_NOT_FOUND, "群组不存在");
            }
            if (member == null || member.equals(team.getCreator())) {
                return error(ERROR_BAD_REQUEST, "不能移除群主");
            }
            NimServer.get().removeTeamMembers(team.getId(), call.param("owner"), Collections.singletonList(member));
            return ok("");
        });

        // nim/{teamId}/teamName
        route("GET", "nim/*", call -> {
            String[] parts = call.rest().split("/");
            Team team = team(parts[0]);
            if (parts.length != 2 || !parts[1].equals("teamName")) {
                return error(ERROR_NOT_FOUND, "路径不存在");
            }
            if (team == null) {
                return error(ERROR_NOT_FOUND, "群组不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("teamName", team.getName());
            return ok(data);
        });
    }
}
