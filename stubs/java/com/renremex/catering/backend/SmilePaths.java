package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_EXISTS;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the smile service of the Find tab
 * (ui/find/presenter/Smile*, MySmileHistoryPresenter, PunishCardHistoryPresenter).
 *
 * <p>Model (stubs/backend/seed-smile.json): "employees" (the store's staff, seeded in
 * seed-contacts.json and served by {@link ContactsPaths} as employees/byBiz; an identityCard is the
 * staff card that card input reads), "smileServiceBizs" (store ids with the service),
 * "smilingSettings" (per store award / punish points), "smilingCards" (per store the smile card
 * numbers that exist), "smilingTeams" (input sessions: opened by an admin card, closed by one;
 * an open one has an empty endTime) and "smilingData" (the cards input, each in a team; type 1
 * reward, 2 punishment). A record's score is the store's award points for a reward card and the
 * punish points for a punishment card (the app subtracts those); a ranking's score is the sum.
 */
final class SmilePaths {

    /** isEnd and smilingTeams/start: the store still has an open input session. */
    static final int ERROR_TEAM_NOT_END = 44;
    /** smilingData: the smile card number does not exist in the store. */
    static final int ERROR_CARD_NOT_EXIST = 51;
    /** Teams per page of the store history (smilingData). */
    static final int HISTORY_PAGE = 5;

    private SmilePaths() {
    }

    static void register() {
        route("GET", "hasSmilingServiceBiz", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray list = new JsonArray();
            for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(bizId.getAsInt());
                if (biz == null || !contains(array("smileServiceBizs"), bizId.getAsString())) {
                    continue;
                }
                JsonObject employee = employeeByUser(bizId.getAsString(), user.get("userId").getAsString());
                JsonObject item = new JsonObject();
                item.add("bizId", biz.get("bizId"));
                item.add("bizName", biz.get("bizName"));
                item.addProperty("role", employee == null ? 3 : employee.get("role").getAsInt());
                list.add(item);
            }
            return ok(list);
        });

        route("GET", "isEnd", call -> {
            JsonObject open = openTeam(call.param("bizId"));
            return open == null ? ok(null) : teamNotEnd(open);
        });

        route("POST", "smilingTeams/start", call -> {
            String bizId = call.param("bizId");
            JsonObject admin = admin(bizId, call.param("identityCard"));
            if (admin == null) {
                return error(ERROR_BAD_REQUEST, "此身份卡不是管理员");
            }
            JsonObject open = openTeam(bizId);
            if (open != null) {
                return teamNotEnd(open);
            }
            JsonObject team = new JsonObject();
            team.addProperty("teamId", nextId("smilingTeams", "teamId"));
            team.addProperty("bizId", Integer.parseInt(bizId));
            team.add("startAuthUserName", admin.get("userName"));
            team.addProperty("startTime", call.param("localTime"));
            team.addProperty("endAuthUserName", "");
            team.addProperty("endTime", "");
            array("smilingTeams").add(team);
            JsonObject data = new JsonObject();
            data.add("teamId", team.get("teamId"));
            return ok(data);
        });

        route("POST", "smilingTeams/end", call -> {
            String bizId = call.param("bizId");
            JsonObject admin = admin(bizId, call.param("identityCard"));
            if (admin == null) {
                return error(ERROR_BAD_REQUEST, "此身份卡不是管理员");
            }
            JsonObject team = team(bizId, call.param("teamId"));
            if (team == null || !team.get("endTime").getAsString().isEmpty()) {
                return error(ERROR_NOT_FOUND, "没有进行中的录入");
            }
            team.add("endAuthUserName", admin.get("userName"));
            team.addProperty("endTime", call.param("localTime"));
            return ok(null);
        });

        route("POST", "smilingData", call -> {
            String bizId = call.param("bizId");
            JsonObject info = call.json == null ? null : call.json.getAsJsonObject().getAsJsonObject("smilingInfos");
            if (bizId == null || info == null) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            String teamId = info.get("teamId").getAsString();
            String card = info.get("smilingCard").getAsString();
            JsonObject team = team(bizId, teamId);
            if (team == null) {
                return error(ERROR_NOT_FOUND, "录入不存在");
            }
            JsonObject employee = employeeByCard(bizId, info.get("identityCard").getAsString());
            if (employee == null) {
                return error(ERROR_NOT_FOUND, "员工不存在");
            }
            if (!model().getAsJsonObject("smilingCards").has(bizId)
                    || !contains(model().getAsJsonObject("smilingCards").getAsJsonArray(bizId), card)) {
                return error(ERROR_CARD_NOT_EXIST, "笑脸卡不存在");
            }
            for (JsonObject record : teamData(teamId)) {
                if (record.get("smilingCard").getAsString().equals(card)) {
                    return error(ERROR_EXISTS, "重复的卡片");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("smilingId", nextId("smilingData", "smilingId"));
            record.addProperty("teamId", Integer.parseInt(teamId));
            record.addProperty("bizId", Integer.parseInt(bizId));
            record.add("userId", employee.get("userId"));
            record.add("userName", employee.get("userName"));
            record.addProperty("smilingCard", card);
            record.add("smilingType", info.get("smilingType"));
            record.add("smilingRemark", info.get("smilingRemark"));
            record.add("localTime", info.get("localTime"));
            array("smilingData").add(record);
            return ok(withScore(record));
        });

        route("GET", "smilingData/currentTeam/byBiz", call -> {
            JsonObject open = openTeam(call.param("bizId"));
            JsonObject data = new JsonObject();
            data.add("teamSmilingData", open == null ? new JsonArray() : teamDataArray(open, null, null, null, 0));
            return ok(data);
        });

        route("GET", "smilingData/lastTeam/byBiz", call -> {
            JsonObject last = null;
            for (JsonObject team : teams(call.param("bizId"))) {
                if (!team.get("endTime").getAsString().isEmpty()
                        && (last == null || team.get("teamId").getAsInt() > last.get("teamId").getAsInt())) {
                    last = team;
                }
            }
            if (last == null) {
                return error(ERROR_NOT_FOUND, "暂无已结束的录入");
            }
            return ok(teamWithData(last, teamDataArray(last, null, null, null, 0)));
        });

        // The store's history, newest team first, a page of teams older than teamId (if given).
        route("GET", "smilingData", call -> {
            String before = call.param("teamId");
            List<JsonObject> teams = teams(call.param("bizId"));
            teams.sort((a, b) -> Integer.compare(b.get("teamId").getAsInt(), a.get("teamId").getAsInt()));
            JsonArray page = new JsonArray();
            for (JsonObject team : teams) {
                if (page.size() < HISTORY_PAGE
                        && (before == null || team.get("teamId").getAsInt() < Integer.parseInt(before))) {
                    page.add(teamWithData(team, teamDataArray(team, null, null, null, 0)));
                }
            }
            return ok(page);
        });

        route("DELETE", "smilingData", call -> {
            JsonArray all = array("smilingData");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("smilingId").getAsString().equals(call.param("smilingId"))) {
                    all.remove(i);
                    return ok(null);
                }
            }
            return error(ERROR_NOT_FOUND, "记录不存在");
        });

        route("GET", "smilingData/employee/byTime", call -> ok(teamsWithData(call.param("bizId"),
                call.param("employeeUserId"), call.param("startTime"), call.param("endTime"), 0)));

        route("GET", "smilingData/punish", call -> ok(teamsWithData(call.param("bizId"), null,
                call.param("startTime"), call.param("endTime"), 2)));

        route("GET", "smilingData/bizRank/byBiz", call -> ok(rank(call.param("bizId"), null, null)));

        route("GET", "smilingData/bizRank/byTime", call -> ok(rank(call.param("bizId"),
                call.param("startTime"), call.param("endTime"))));

        route("GET", "smilingSettings/byBiz", call -> ok(settings(call.param("bizId"))));

        route("PATCH", "smilingSettings", call -> {
            String award = call.param("award");
            String punish = call.param("punish");
            if (!isPoints(award) || !isPoints(punish)) {
                return error(ERROR_BAD_REQUEST, "参数错误");
            }
            JsonObject settings = settings(call.param("bizId"));
            settings.addProperty("award", Integer.parseInt(award));
            settings.addProperty("punish", Integer.parseInt(punish));
            return ok(settings);
        });
    }

    private static boolean isPoints(String value) {
        return value != null && value.matches("\\d{1,4}");
    }

    private static JsonObject teamNotEnd(JsonObject open) {
        JsonObject answer = error(ERROR_TEAM_NOT_END, "上一次录入未结束");
        JsonObject data = new JsonObject();
        data.add("teamId", open.get("teamId"));
        answer.add("data", data);
        return answer;
    }

    /** The model array under key, created empty when the seed has none. */
    static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }

    static JsonArray byBiz(String key, String bizId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : array(key)) {
            if (element.getAsJsonObject().get("bizId").getAsString().equals(bizId)) {
                found.add(element);
            }
        }
        return found;
    }

    static int nextId(String key, String idField) {
        int max = 0;
        for (JsonElement element : array(key)) {
            max = Math.max(max, element.getAsJsonObject().get(idField).getAsInt());
        }
        return max + 1;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject employeeByUser(String bizId, String userId) {
        for (JsonElement element : byBiz("employees", bizId)) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject employeeByCard(String bizId, String card) {
        for (JsonElement element : byBiz("employees", bizId)) {
            if (element.getAsJsonObject().get("identityCard").getAsString().equals(card)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee with this staff card if an admin (1) or the boss (2), else null. */
    private static JsonObject admin(String bizId, String card) {
        JsonObject employee = card == null ? null : employeeByCard(bizId, card);
        if (employee == null) {
            return null;
        }
        int role = employee.get("role").getAsInt();
        return role == 1 || role == 2 ? employee : null;
    }

    private static List<JsonObject> teams(String bizId) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement element : byBiz("smilingTeams", bizId)) {
            teams.add(element.getAsJsonObject());
        }
        return teams;
    }

    private static JsonObject team(String bizId, String teamId) {
        for (JsonObject team : teams(bizId)) {
            if (team.get("teamId").getAsString().equals(teamId)) {
                return team;
            }
        }
        return null;
    }

    private static JsonObject openTeam(String bizId) {
        for (JsonObject team : teams(bizId)) {
            if (team.get("endTime").getAsString().isEmpty()) {
                return team;
            }
        }
        return null;
    }

    private static List<JsonObject> teamData(String teamId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : array("smilingData")) {
            if (element.getAsJsonObject().get("teamId").getAsString().equals(teamId)) {
                records.add(element.getAsJsonObject());
            }
        }
        return records;
    }

    /** A team's records, filtered by employee, time range [start, end] and type when given. */
    private static JsonArray teamDataArray(JsonObject team, String userId, String start, String end, int type) {
        JsonArray found = new JsonArray();
        for (JsonObject record : teamData(team.get("teamId").getAsString())) {
            String time = record.get("localTime").getAsString();
            if ((userId == null || record.get("userId").getAsString().equals(userId))
                    && (start == null || start.isEmpty() || time.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || time.compareTo(end) <= 0)
                    && (type == 0 || record.get("smilingType").getAsInt() == type)) {
                found.add(withScore(record));
            }
        }
        return found;
    }

    private static JsonObject teamWithData(JsonObject team, JsonArray data) {
        JsonObject item = team.deepCopy();
        item.add("teamSmilingData", data);
        return item;
    }

    /** The store's teams (newest first) that hold records matching the filters, with those records. */
    private static JsonArray teamsWithData(String bizId, String userId, String start, String end, int type) {
        List<JsonObject> teams = teams(bizId);
        teams.sort((a, b) -> Integer.compare(b.get("teamId").getAsInt(), a.get("teamId").getAsInt()));
        JsonArray found = new JsonArray();
        for (JsonObject team : teams) {
            JsonArray data = teamDataArray(team, userId, start, end, type);
            if (data.size() > 0) {
                found.add(teamWithData(team, data));
            }
        }
        return found;
    }

    private static JsonObject withScore(JsonObject record) {
        JsonObject settings = settings(record.get("bizId").getAsString());
        JsonObject copy = record.deepCopy();
        copy.addProperty("score", record.get("smilingType").getAsInt() == 1 ? settings.get("award").getAsInt()
                : settings.get("punish").getAsInt());
        return copy;
    }

    /** Every employee of the store with the reward and punishment cards in range and the score. */
    private static JsonArray rank(String bizId, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonElement element : byBiz("employees", bizId)) {
            JsonObject employee = element.getAsJsonObject();
            int award = 0;
            int punish = 0;
            int score = 0;
            for (JsonObject team : teams(bizId)) {
                for (JsonElement record : teamDataArray(team, employee.get("userId").getAsString(), start, end, 0)) {
                    int points = record.getAsJsonObject().get("score").getAsInt();
                    if (record.getAsJsonObject().get("smilingType").getAsInt() == 1) {
                        award++;
                        score += points;
                    } else {
                        punish++;
                        score -= points;
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", employee.get("userId").getAsString());
            item.add("userName", employee.get("userName"));
            item.addProperty("award", award);
            item.addProperty("punish", punish);
            item.addProperty("score", score);
            list.add(item);
        }
        return list;
    }

    /** The store's settings object (created with 1 point each when the seed has none). */
    private static JsonObject settings(String bizId) {
        JsonArray found = byBiz("smilingSettings", bizId);
        if (found.size() > 0) {
            return found.get(0).getAsJsonObject();
        }
        JsonObject settings = JsonParser.parseString("{\"award\": 1, \"punish\": 1}").getAsJsonObject();
        settings.addProperty("bizId", Integer.parseInt(bizId));
        array("smilingSettings").add(settings);
        return settings;
    }
}
