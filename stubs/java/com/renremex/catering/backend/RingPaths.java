/*
 * Registers handlers that answer store and announcement requests from the shared in-memory JSON
 * model, reading and editing its "bizs", "users", "employees" and "announcements" arrays in place.
 * Publishing an announcement also pushes it through NimServer as a type 1012 team notification,
 * but only when a work team is found for the store, either by its workingTeamId or by a team ext
 * that names the store.
 */
package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_EXISTS;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the start's ring. A store's details,
 * creating, renaming, deleting and handing over a store ("bizs", the user's "bizIds"); the
 * announcements of stubs/backend/seed-ring.json ("announcements": uuid, bizId, tid,
 * announcementTitle, announcementType, announcementPromulgator (a phone), localTime, readers
 * (phones)). A published announcement is pushed, as the cloud does, to the store's work team on
 * the IM as a custom notification of type 1012 from the promulgator.
 */
final class RingPaths {

    /** Error code that the store details screen reads as "unbind the station first". */
    private static final int ERROR_STATION_BOUND = 9;
    /** The IM accounts are the phone behind this prefix (AppOptions.getNimPhonePrefix). */
    private static final String IM_USER_PREFIX = "intertalkus";

    private RingPaths() {
    }

    static void register() {
        stores();
        announcements();
    }

    private static void stores() {
        // {bizInfos: {status, nimAccount}, payService: [...], tables: [...], employees: [...]}
        route("GET", "bizs/new/*", call -> {
            JsonObject biz = AccountPaths.findBiz(toInt(call.rest()));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject info = new JsonObject();
            info.add("bizId", biz.get("bizId"));
            info.add("bizName", biz.get("bizName"));
            info.add("status", biz.get("anchorStatus"));
            info.add("nimAccount", biz.get("nimAccount"));
            JsonArray services = new JsonArray();
            if (biz.has("payService")) {
                for (JsonElement element : biz.getAsJsonArray("payService")) {
                    JsonObject service = element.getAsJsonObject().deepCopy();
                    if (!service.has("endTime")) {
                        // an open service runs to the end of the year after next
                        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 2;
                        service.addProperty("endTime", service.get("serviceEnable").getAsInt() == 1 ? year + "-12-31" : "");
                    }
                    services.add(service);
                }
            }
            JsonArray tables = new JsonArray();
            for (JsonElement element : array("callerDevices")) {
                JsonObject device = element.getAsJsonObject();
                if (device.get("bizId").getAsInt() == biz.get("bizId").getAsInt()) {
                    JsonObject table = new JsonObject();
                    table.add("deviceId", device.get("deviceId"));
                    table.add("deviceName", device.get("deviceName"));
                    for (String key : new String[]{"deviceType", "deviceGroup", "deviceRegion", "isExistQrcode"}) {
                        table.addProperty(key, device.has(key) ? device.get(key).getAsInt() : 0);
                    }
                    tables.add(table);
                }
            }
            JsonArray employees = new JsonArray();
            for (JsonElement element : array("employees")) {
                if (element.getAsJsonObject().get("bizId").getAsInt() == biz.get("bizId").getAsInt()) {
                    employees.add(element);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bizInfos", info);
            data.add("payService", services);
            data.add("tables", tables);
            data.add("employees", employees);
            return ok(data);
        });

        // {bizName}: a new store owned by the user, answered as the store list gives it
        route("POST", "bizs", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            String name = call.param("bizName");
            if (name == null || name.trim().isEmpty()) {
                return error(ERROR_BAD_REQUEST, "请输入店铺名称");
            }
            int bizId = 1001;
            for (JsonElement element : model().getAsJsonArray("bizs")) {
                bizId = Math.max(bizId, element.getAsJsonObject().get("bizId").getAsInt() + 1);
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("bizId", bizId);
            biz.addProperty("bizName", name.trim());
            biz.addProperty("bizType", 2);
            biz.addProperty("anchorStatus", 0);
            biz.addProperty("intercomTeamId", "team-intercom-" + bizId);
            biz.addProperty("workingTeamId", "team-working-" + bizId);
            biz.addProperty("nimAccount", "biz" + bizId);
            JsonObject settings = new JsonObject();
            settings.addProperty("bizId", String.valueOf(bizId));
            settings.addProperty("speechRate", 50);
            settings.addProperty("foodEnable", 1);
            biz.add("bizSettings", settings);
            biz.add("payService", new JsonArray());
            model().getAsJsonArray("bizs").add(biz);
            user.getAsJsonArray("bizIds").add(bizId);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"bizId", "bizName", "intercomTeamId", "workingTeamId", "nimAccount"}) {
                data.add(key, biz.get(key));
            }
            return ok(data);
        });

        // {bizId, bizName}: renames one of the user's stores
        route("PATCH", "bizs", call -> {
            JsonObject biz = ownStore(call);
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            String name = call.param("bizName");
            if (name == null || name.trim().isEmpty()) {
                return error(ERROR_BAD_REQUEST, "请输入店铺名称");
            }
            biz.addProperty("bizName", name.trim());
            return ok("");
        });

        // {bizId}: a store with a bound station can't be deleted
        route("DELETE", "bizs", call -> {
            JsonObject biz = ownStore(call);
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            if (biz.get("anchorStatus").getAsInt() == 1) {
                return error(ERROR_STATION_BOUND, "请先解绑基站");
            }
            model().getAsJsonArray("bizs").remove(biz);
            for (JsonElement element : model().getAsJsonArray("users")) {
                removeId(element.getAsJsonObject().getAsJsonArray("bizIds"), biz.get("bizId").getAsInt());
            }
            return ok("");
        });

        // {bizId, destPhone}: the store leaves the user and goes to the account of that phone
        route("POST", "bizs/transfer", call -> {
            JsonObject biz = ownStore(call);
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject dest = AccountPaths.findUser(call.param("destPhone"));
            if (dest == null) {
                return error(ERROR_NOT_FOUND, "该用户不存在");
            }
            if (dest.get("phone").getAsString().equals(call.sessionPhone())) {
                return error(ERROR_EXISTS, "不能转让给自己");
            }
            int bizId = biz.get("bizId").getAsInt();
            removeId(AccountPaths.findUser(call.sessionPhone()).getAsJsonArray("bizIds"), bizId);
            removeId(dest.getAsJsonArray("bizIds"), bizId);
            dest.getAsJsonArray("bizIds").add(bizId);
            return ok("");
        });
    }

    private static void announcements() {
        // {bizIds: [...]}: [{bizName, announcement: [...]}] per store
        route("POST", "announcements/multiBiz", call -> {
            JsonArray groups = new JsonArray();
            if (call.json == null || !call.json.getAsJsonObject().has("bizIds")) {
                return error(ERROR_BAD_REQUEST, "请选择门店");
            }
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(id.getAsInt());
                if (biz == null) {
                    continue;
                }
                JsonObject group = new JsonObject();
                group.add("bizName", biz.get("bizName"));
                group.add("announcement", ofBiz(id.getAsInt()));
                groups.add(group);
            }
            return ok(groups);
        });

        route("GET", "announcements/byBiz", call -> ok(ofBiz(toInt(call.param("bizId")))));

        // {bizId, announcementTitle, announcementType}
        route("POST", "announcements/byBiz", call -> {
            if (call.sessionPhone() == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonObject biz = AccountPaths.findBiz(toInt(call.param("bizId")));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            publish(call, biz);
            return ok("");
        });

        // {bizIds: [...], announcementTitle, announcementType}: one announcement per store
        route("POST", "announcements/byBizIds", call -> {
            if (call.sessionPhone() == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            if (call.json == null || !call.json.getAsJsonObject().has("bizIds")) {
                return error(ERROR_BAD_REQUEST, "请选择门店");
            }
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(id.getAsInt());
                if (biz == null) {
                    return error(ERROR_NOT_FOUND, "门店不存在");
                }
            }
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("bizIds")) {
                publish(call, AccountPaths.findBiz(id.getAsInt()));
            }
            return ok("");
        });

        // ?uuid: [{account, nickName}] of those who read it
        route("GET", "announcements/readers", call -> {
            JsonObject announcement = findAnnouncement(call.param("uuid"));
            if (announcement == null) {
                return error(ERROR_NOT_FOUND, "通知不存在");
            }
            JsonArray readers = new JsonArray();
            for (JsonElement phone : announcement.getAsJsonArray("readers")) {
                JsonObject user = AccountPaths.findUser(phone.getAsString());
                JsonObject reader = new JsonObject();
                reader.add("account", phone);
                reader.addProperty("nickName", user == null ? phone.getAsString() : user.get("userName").getAsString());
                readers.add(reader);
            }
            return ok(readers);
        });

        // {multiUuid: [...]}: the user has read these
        route("POST", "announcements/readers", call -> {
            String phone = call.sessionPhone();
            if (phone == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            if (call.json == null || !call.json.getAsJsonObject().has("multiUuid")) {
                return error(ERROR_BAD_REQUEST, "缺少通知");
            }
            for (JsonElement uuid : call.json.getAsJsonObject().getAsJsonArray("multiUuid")) {
                JsonObject announcement = findAnnouncement(uuid.getAsString());
                if (announcement != null && !contains(announcement.getAsJsonArray("readers"), phone)) {
                    announcement.getAsJsonArray("readers").add(phone);
                }
            }
            return ok("");
        });
    }

    /** Stores the announcement and pushes it to the store's work team. */
    private static void publish(BackendStandIn.Call call, JsonObject biz) {
        String title = call.param("announcementTitle");
        JsonObject announcement = new JsonObject();
        int id = 1;
        for (JsonElement element : array("announcements")) {
            id = Math.max(id, element.getAsJsonObject().get("announcementId").getAsInt() + 1);
        }
        announcement.addProperty("announcementId", id);
        announcement.addProperty("uuid", UUID.randomUUID().toString());
        announcement.add("bizId", biz.get("bizId"));
        announcement.add("tid", biz.get("workingTeamId"));
        announcement.addProperty("announcementTitle", title == null ? "" : title);
        announcement.addProperty("announcementType", toInt(call.param("announcementType")));
        announcement.addProperty("announcementPromulgator", call.sessionPhone());
        announcement.addProperty("localTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        announcement.add("readers", new JsonArray());
        array("announcements").add(announcement);

        Team team = workTeam(biz);
        if (team != null) {
            JsonObject data = announcement.deepCopy();
            data.remove("readers");
            data.addProperty("tid", team.getId());
            JsonObject content = new JsonObject();
            content.addProperty("type", 1012);
            content.add("data", data);
            NimServer.get().receiveCustomNotification(IM_USER_PREFIX + call.sessionPhone(),
                    SessionTypeEnum.Team, team.getId(), content.toString());
        }
    }

    /** The store's work team on the IM: its workingTeamId, else the team whose ext names it. */
    private static Team workTeam(JsonObject biz) {
        NimServer server = NimServer.get();
        synchronized (server) {
            Team team = server.teams.get(biz.get("workingTeamId").getAsString());
            if (team != null) {
                return team;
            }
            for (Team candidate : server.teams.values()) {
                String ext = candidate.getExtServer();
                if (ext != null && ext.replace(" ", "").contains("\"store_id\":" + biz.get("bizId").getAsInt())
                        && ext.replace(" ", "").contains("\"team_type\":2")) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static JsonArray ofBiz(int bizId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : array("announcements")) {
            JsonObject announcement = element.getAsJsonObject();
            if (announcement.get("bizId").getAsInt() == bizId) {
                JsonObject item = announcement.deepCopy();
                item.remove("readers");
                item.addProperty("readerCount", announcement.getAsJsonArray("readers").size());
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject findAnnouncement(String uuid) {
        for (JsonElement element : array("announcements")) {
            if (element.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** One of the session user's stores, named by the body's bizId, or null. */
    private static JsonObject ownStore(BackendStandIn.Call call) {
        JsonObject user = AccountPaths.findUser(call.sessionPhone());
        int bizId = toInt(call.param("bizId"));
        if (user == null || !contains(user.getAsJsonArray("bizIds"), String.valueOf(bizId))) {
            return null;
        }
        return AccountPaths.findBiz(bizId);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void removeId(JsonArray ids, int id) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsInt() == id) {
                ids.remove(i);
            }
        }
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }
}
