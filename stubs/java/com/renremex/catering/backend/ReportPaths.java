package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the Find tab's store tools. Kitchen
 * accounts ("kitchenUsers", each with the table ids shown on its screen in "linkTables") and order
 * (service centre) accounts ("serviceCenterUsers") of a store; the battery and signal levels of
 * its callers ("callerDevices"); the pauses of its station ("pauseRecords"); the notes on report
 * records ("evaluations"). Call records for the reports are in SyncPaths' "syncRecords". Seeded from
 * stubs/backend/seed-reports.json. The asker's role in a store ("userType") is the store's bizType.
 */
final class ReportPaths {

    /** The error the app shows as "厨房账号数量超出限制". */
    static final int ERROR_ACCOUNT_LIMIT = 26;
    /** Accounts of one kind a store may have. */
    static final int ACCOUNT_LIMIT = 5;

    private static final Random RANDOM = new Random();

    private ReportPaths() {
    }

    private static JsonObject service(JsonObject biz, String key) {
        JsonObject settings = biz.has("bizSettings") ? biz.getAsJsonObject("bizSettings") : new JsonObject();
        JsonObject service = new JsonObject();
        service.addProperty(key, settings.has(key) && settings.get(key).getAsInt() == 1 ? 1 : 0);
        return service;
    }

    static void register() {
        accounts("kitchenUsers", "k");
        accounts("serviceCenterUsers", "s");

        // the table links of a kitchen account: [{deviceId, deviceName}]
        route("GET", "tables/linkKitchenUser", call -> {
            JsonObject user = findAccount("kitchenUsers", call.param("kitchenUser"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "账号不存在");
            }
            JsonArray tables = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("linkTables")) {
                JsonObject device = findDevice(id.getAsLong());
                if (device != null) {
                    JsonObject table = new JsonObject();
                    table.add("deviceId", device.get("deviceId"));
                    table.add("deviceName", device.get("deviceName"));
                    tables.add(table);
                }
            }
            return ok(tables);
        });
        // {userName, bizId, deviceInfos: [deviceId...]}
        route("POST", "tables/linkKitchenUser", call -> {
            JsonObject user = findAccount("kitchenUsers", call.param("userName"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "账号不存在");
            }
            JsonArray ids = new JsonArray();
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("deviceInfos")) {
                JsonObject device = findDevice(id.getAsLong());
                if (device == null || !device.get("bizId").getAsString().equals(call.param("bizId"))) {
                    return error(ERROR_BAD_REQUEST, "桌位不存在");
                }
                ids.add(id.getAsLong());
            }
            user.add("linkTables", ids);
            return ok("");
        });

        // the store's tables as the caller devices name them, each idle (what the kitchen link
        // and online food screens read)
        route("GET", "tablesStatus/byBiz", call -> {
            if (findBiz(call.param("bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonArray tables = new JsonArray();
            for (JsonElement element : array("callerDevices")) {
                JsonObject device = element.getAsJsonObject();
                if (device.get("bizId").getAsString().equals(call.param("bizId"))) {
                    tables.add(idleTable(device));
                }
            }
            return ok(tables);
        });

        // the notes staff write on a timed-out or badly rated record: {dataIds: [...]} gives
        // [{dataId, describe}] for the records that have one
        route("POST", "evaluations/ByDataIds", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("dataIds")) {
                for (JsonElement element : array("evaluations")) {
                    if (element.getAsJsonObject().get("dataId").getAsString().equals(id.getAsString())) {
                        found.add(element);
                    }
                }
            }
            return ok(found);
        });
        // {dataId, describe, localTime}: a record's note, replacing an earlier one
        route("POST", "evaluations", call -> {
            String dataId = call.param("dataId");
            String describe = call.param("describe");
            if (dataId == null || dataId.isEmpty() || describe == null || describe.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            JsonArray all = array("evaluations");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("dataId").getAsString().equals(dataId)) {
                    all.remove(i);
                }
            }
            JsonObject note = new JsonObject();
            note.addProperty("dataId", Long.parseLong(dataId));
            note.addProperty("describe", describe);
            note.addProperty("localTime", call.param("localTime"));
            all.add(note);
            return ok("");
        });

        // the asker's stores with their paid services as the store picker reads them:
        // [{bizId, bizName, paidService: {surveyService: {surveyEnable}, expressService: {expressEnable}}}],
        // each switch from the store's bizSettings (absent means off)
        route("GET", "payServices/byBizs", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(BackendStandIn.ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray list = new JsonArray();
            for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(bizId.getAsInt());
                if (biz == null) {
                    continue;
                }
                JsonObject paid = new JsonObject();
                paid.add("surveyService", service(biz, "surveyEnable"));
                paid.add("expressService", service(biz, "expressEnable"));
                JsonObject item = new JsonObject();
                item.add("bizId", biz.get("bizId"));
                item.add("bizName", biz.get("bizName"));
                item.add("paidService", paid);
                list.add(item);
            }
            return ok(list);
        });

        route("GET", "batteryLevel/byBiz", call -> levels(call.param("bizId"), "allBatteryLevel", "batteryLevel"));
        route("GET", "signalLevel/byBiz", call -> levels(call.param("bizId"), "allSignalLevel", "signalLevel"));

        // {bizId, pauseTime, localTime}: the station's pause, kept for the store's records
        route("POST", "anchors/pauseRecord", call -> {
            if (findBiz(call.param("bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject record = new JsonObject();
            record.addProperty("bizId", Integer.parseInt(call.param("bizId")));
            record.addProperty("pauseTime", Integer.parseInt(call.param("pauseTime")));
            record.addProperty("localTime", call.param("localTime"));
            array("pauseRecords").add(record);
            return ok("");
        });
    }

    /**
     * GET {path}/byBiz gives {bizName, userType, {path}: [...]}; POST {path} {bizId, nickName}
     * makes an account with a new user name and a six-digit password; PATCH {path} {userName,
     * nickName, state} renames it and sets its password; PATCH {path}/splitScreenEnable (kitchens).
     */
    private static void accounts(final String key, final String prefix) {
        route("GET", key + "/byBiz", call -> {
            JsonObject biz = findBiz(call.param("bizId"));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonArray users = new JsonArray();
            for (JsonElement element : array(key)) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("bizId").getAsString().equals(call.param("bizId"))) {
                    JsonObject item = user.deepCopy();
                    item.remove("bizId");
                    item.remove("linkTables");
                    users.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bizName", biz.get("bizName"));
            data.add("userType", biz.get("bizType"));
            data.add(key, users);
            return ok(data);
        });
        route("POST", key, call -> {
            String bizId = call.param("bizId");
            String nickName = call.param("nickName");
            if (findBiz(bizId) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            if (nickName == null || nickName.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "昵称不能为空");
            }
            int count = 0;
            for (JsonElement element : array(key)) {
                if (element.getAsJsonObject().get("bizId").getAsString().equals(bizId)) {
                    count++;
                }
            }
            if (count >= ACCOUNT_LIMIT) {
                return error(ERROR_ACCOUNT_LIMIT, "账号数量超出限制");
            }
            String userName;
            int n = count + 1;
            do {
                userName = String.format("%s%s%02d", prefix, bizId, n++);
            } while (findAccount(key, userName) != null);
            JsonObject user = new JsonObject();
            user.addProperty("bizId", Integer.parseInt(bizId));
            user.addProperty("userName", userName);
            user.addProperty("nickName", nickName);
            user.addProperty("password", String.format("%06d", RANDOM.nextInt(1000000)));
            user.addProperty("groupId", "");
            if (key.equals("kitchenUsers")) {
                user.addProperty("splitScreenEnable", 0);
                user.add("linkTables", new JsonArray());
            }
            array(key).add(user);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"nickName", "password", "userName"}) {
                data.add(field, user.get(field));
            }
            return ok(data);
        });
        route("PATCH", key, call -> {
            JsonObject user = findAccount(key, call.param("userName"));
            String nickName = call.param("nickName");
            String password = call.param("state");
            if (user == null) {
                return error(ERROR_NOT_FOUND, "账号不存在");
            }
            if (nickName == null || nickName.isEmpty() || password == null || password.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "昵称和密码不能为空");
            }
            user.addProperty("nickName", nickName);
            user.addProperty("password", password);
            return ok("");
        });
        if (key.equals("kitchenUsers")) {
            route("PATCH", key + "/splitScreenEnable", call -> {
                JsonObject user = findAccount(key, call.param("userName"));
                if (user == null) {
                    return error(ERROR_NOT_FOUND, "账号不存在");
                }
                int enable = Integer.parseInt(call.param("splitScreenEnable"));
                user.addProperty("splitScreenEnable", enable);
                if (enable == 0) {
                    // turning the split off shows every table again
                    user.add("linkTables", new JsonArray());
                }
                return ok("");
            });
        }
    }

    /** {entityDeviceType, listKey: [{deviceId, deviceName, deviceType, levelKey, localTime}]} */
    private static JsonObject levels(String bizId, String listKey, String levelKey) {
        JsonObject biz = findBiz(bizId);
        if (biz == null) {
            return error(ERROR_NOT_FOUND, "门店不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : array("callerDevices")) {
            JsonObject device = element.getAsJsonObject();
            if (device.get("bizId").getAsString().equals(bizId)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"deviceId", "deviceName", "deviceType", levelKey, "localTime"}) {
                    item.add(field, device.get(field));
                }
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        JsonObject settings = biz.has("bizSettings") ? biz.getAsJsonObject("bizSettings") : new JsonObject();
        data.addProperty("entityDeviceType", settings.has("entityDeviceType") ? settings.get("entityDeviceType").getAsInt() : 4);
        data.add(listKey, list);
        return ok(data);
    }

    private static JsonObject idleTable(JsonObject device) {
        JsonObject table = new JsonObject();
        table.add("deviceId", device.get("deviceId"));
        table.add("deviceName", device.get("deviceName"));
        table.add("deviceRegion", device.get("deviceRegion"));
        JsonObject service = new JsonObject();
        service.addProperty("serviceStatus", 0);
        service.addProperty("requestCount", 0);
        service.addProperty("timeoutCount", 0);
        service.addProperty("serviceTime", "");
        table.add("service", service);
        JsonObject food = new JsonObject();
        for (String field : new String[]{"foodStatus", "foodDuration", "pauseDuration", "servingSpeed",
                "currentFoodProcessStatus"}) {
            food.addProperty(field, 0);
        }
        for (String field : new String[]{"servingSpeedTime", "foodTime", "currentFoodProcessTime"}) {
            food.addProperty(field, "");
        }
        table.add("food", food);
        JsonObject assess = new JsonObject();
        assess.addProperty("assessStatus", 0);
        assess.addProperty("assessTime", "");
        table.add("assess", assess);
        return table;
    }

    static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }

    static JsonObject findBiz(String bizId) {
        if (bizId == null) {
            return null;
        }
        for (JsonElement element : array("bizs")) {
            if (element.getAsJsonObject().get("bizId").getAsString().equals(bizId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject findDevice(long deviceId) {
        for (JsonElement element : array("callerDevices")) {
            if (element.getAsJsonObject().get("deviceId").getAsLong() == deviceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findAccount(String key, String userName) {
        for (JsonElement element : array(key)) {
            if (element.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
