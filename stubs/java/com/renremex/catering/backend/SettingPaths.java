package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the setting tab's store screens. A
 * store's tables are its caller devices ("callerDevices": deviceId, bizId, deviceName, deviceType,
 * deviceRegion, deviceGroup, isExistQrcode, qrcode; a missing number reads 0), listed, added,
 * changed and removed by ui/setting/data/StationDataCache; the dish management screens add, change
 * and remove the store's "dishes" (which {@link TalkPaths} lists). Seeded in stubs/backend/seed-settings.json:
 * <ul>
 * <li>Base stations ("anchors") and child stations ("subAnchors"): ccid (24 characters), sncode (the 6
 * characters on the label), the store it is linked to (bizId, 0 when free), its IM account
 * (nimAccount) and versions; a child station also keeps its settings ("setting"). Linking a base
 * station sets the store's anchorStatus and nimAccount (the station's IM account).</li>
 * <li>A station's settings: the store's "bizSettings" over "anchorSettingDefaults"; a POST writes each
 * key into bizSettings (so surveyEnable/expressEnable land where the diner screens read them); a restore
 * drops them back to the defaults, and with clearTable the store's tables too.</li>
 * <li>Callers: the codes on their labels ("callerCodes": deviceId, sncode, qrcode), the devices
 * allowed to register by type ("authorizedCallers"), and the store's amplifier routes ("routes").</li>
 * </ul>
 */
final class SettingPaths {

    private SettingPaths() {
    }

    static void register() {
        tables();
        dishes();
        stations();
        childStations();
        stationSettings();
        callers();
    }

    private static void stations() {
        route("GET", "anchors/byBiz", call -> {
            JsonObject anchor = linkedTo("anchors", intParam(call, "bizId"));
            if (anchor == null) {
                return error(ERROR_NOT_FOUND, "未绑定基站");
            }
            return ok(versions(anchor));
        });
        // {bizId, ccid}: answers {nimAccount}
        route("POST", "anchors/link", call -> linkAnchor(call, false));
        route("PATCH", "anchors/replace", call -> linkAnchor(call, true));
        route("PUT", "anchors/unlink", call -> {
            JsonObject biz = AccountPaths.findBiz(intParam(call, "bizId"));
            JsonObject anchor = linkedTo("anchors", intParam(call, "bizId"));
            if (biz == null || anchor == null) {
                return error(ERROR_NOT_FOUND, "未绑定基站");
            }
            anchor.addProperty("bizId", 0);
            biz.addProperty("anchorStatus", 0);
            biz.addProperty("nimAccount", "");
            return ok("");
        });
        // {ccids: [...]}: answers {ccid: 1 when linked to a store, else 0}
        route("POST", "ccidsStatus", call -> {
            JsonObject body = body(call);
            if (body == null || !body.has("ccids") || !body.get("ccids").isJsonArray()) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            JsonObject data = new JsonObject();
            for (JsonElement ccid : body.getAsJsonArray("ccids")) {
                JsonObject station = station("anchors", "ccid", ccid.getAsString());
                if (station == null) {
                    station = station("subAnchors", "ccid", ccid.getAsString());
                }
                data.addProperty(ccid.getAsString(), station != null && station.get("bizId").getAsInt() != 0 ? 1 : 0);
            }
            return ok(data);
        });
        route("GET", "ccid/bySncode", call -> {
            JsonObject station = station("anchors", "sncode", call.param("sncode"));
            if (station == null) {
                station = station("subAnchors", "sncode", call.param("sncode"));
            }
            if (station == null) {
                return error(ERROR_NOT_FOUND, "此条码未绑定序列号");
            }
            JsonObject data = new JsonObject();
            data.add("ccid", station.get("ccid"));
            return ok(data);
        });
    }

    /** Links the station with the ccid to the store; replacing frees the store's station first. */
    private static JsonObject linkAnchor(BackendStandIn.Call call, boolean replace) {
        JsonObject biz = AccountPaths.findBiz(intParam(call, "bizId"));
        JsonObject anchor = station("anchors", "ccid", call.param("ccid"));
        if (biz == null || anchor == null) {
            return error(ERROR_NOT_FOUND, biz == null ? "门店不存在" : "基站不存在");
        }
        if (anchor.get("bizId").getAsInt() != 0) {
            return error(BackendStandIn.ERROR_EXISTS, "此基站已被绑定");
        }
        JsonObject old = linkedTo("anchors", biz.get("bizId").getAsInt());
        if (old != null && !replace) {
            return error(BackendStandIn.ERROR_EXISTS, "门店已绑定基站");
        }
        if (old != null) {
            old.addProperty("bizId", 0);
        }
        anchor.add("bizId", biz.get("bizId"));
        biz.addProperty("anchorStatus", 1);
        biz.add("nimAccount", anchor.get("nimAccount"));
        JsonObject data = new JsonObject();
        data.add("nimAccount", anchor.get("nimAccount"));
        return ok(data);
    }

    private static void childStations() {
        // {status, and when linked: subAnchor (versions), subAnchorSetting, nimAccount}
        route("GET", "subAnchors/byBizId", call -> {
            if (AccountPaths.findBiz(intParam(call, "bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject sub = linkedTo("subAnchors", intParam(call, "bizId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", sub == null ? 0 : 1);
            if (sub != null) {
                data.add("subAnchor", versions(sub));
                data.add("subAnchorSetting", sub.get("setting"));
                data.add("nimAccount", sub.get("nimAccount"));
            }
            return ok(data);
        });
        route("POST", "subAnchors/link", call -> {
            JsonObject sub = station("subAnchors", "ccid", call.param("ccid"));
            if (AccountPaths.findBiz(intParam(call, "bizId")) == null || sub == null) {
                return error(ERROR_NOT_FOUND, "子基站不存在");
            }
            if (sub.get("bizId").getAsInt() != 0 || linkedTo("subAnchors", intParam(call, "bizId")) != null) {
                return error(BackendStandIn.ERROR_EXISTS, "子基站已被绑定");
            }
            sub.addProperty("bizId", intParam(call, "bizId"));
            return ok("");
        });
        route("PUT", "subAnchors/unlink", call -> {
            JsonObject sub = linkedTo("subAnchors", intParam(call, "bizId"));
            if (sub == null) {
                return error(ERROR_NOT_FOUND, "未绑定子基站");
            }
            sub.addProperty("bizId", 0);
            return ok("");
        });
        // {bizId, fixedChannel (a string), customReceiveChannel, customSendChannel, interfereCode, networkInfo}
        route("POST", "subAnchorSettings", call -> {
            JsonObject sub = linkedTo("subAnchors", intParam(call, "bizId"));
            if (sub == null) {
                return error(ERROR_NOT_FOUND, "未绑定子基站");
            }
            JsonObject setting = sub.getAsJsonObject("setting");
            setting.addProperty("fixedChannel", intParam(call, "fixedChannel"));
            setting.addProperty("interfereCode", intParam(call, "interfereCode"));
            for (String key : new String[]{"customReceiveChannel", "customSendChannel", "networkInfo"}) {
                setting.addProperty(key, call.param(key) == null ? "" : call.param(key));
            }
            return ok("");
        });
        route("PUT", "subAnchorSettings/reset", call -> {
            JsonObject sub = linkedTo("subAnchors", intParam(call, "bizId"));
            if (sub == null) {
                return error(ERROR_NOT_FOUND, "未绑定子基站");
            }
            JsonObject setting = new JsonObject();
            setting.addProperty("intercomType", 1);
            setting.addProperty("fixedChannel", 1);
            setting.addProperty("interfereCode", 0);
            setting.addProperty("networkInfo", "");
            setting.addProperty("customSendChannel", "");
            setting.addProperty("customReceiveChannel", "");
            sub.add("setting", setting);
            return ok("");
        });
    }

    private static void stationSettings() {
        route("GET", "anchorSettings/byBiz", call -> {
            JsonObject biz = AccountPaths.findBiz(intParam(call, "bizId"));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject data = model().getAsJsonObject("anchorSettingDefaults").deepCopy();
            for (String key : bizSettings(biz).keySet()) {
                data.add(key, bizSettings(biz).get(key));
            }
            data.addProperty("bizId", biz.get("bizId").getAsString());
            return ok(data);
        });
        // {bizId, and the settings that change}
        route("POST", "anchorSettings", call -> {
            JsonObject body = body(call);
            JsonObject biz = body == null || !body.has("bizId") ? null : AccountPaths.findBiz(body.get("bizId").getAsInt());
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            for (String key : body.keySet()) {
                if (!key.equals("bizId")) {
                    bizSettings(biz).add(key, body.get(key));
                }
            }
            return ok("");
        });
        // {bizId, clearTable (1 also removes the store's tables)}
        route("POST", "restoreSettings", call -> {
            JsonObject biz = AccountPaths.findBiz(intParam(call, "bizId"));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject settings = new JsonObject();
            settings.addProperty("bizId", biz.get("bizId").getAsString());
            biz.add("bizSettings", settings);
            if ("1".equals(call.param("clearTable"))) {
                Iterator<JsonElement> it = array("callerDevices").iterator();
                while (it.hasNext()) {
                    if (it.next().getAsJsonObject().get("bizId").getAsInt() == biz.get("bizId").getAsInt()) {
                        it.remove();
                    }
                }
            }
            return ok("");
        });
    }

    private static void callers() {
        // ?sncode (6 characters) or ?qrcode: answers {deviceId}; error 77 when no caller carries it
        route("GET", "tables/deviceId", call -> {
            String key = call.param("sncode") != null ? "sncode" : "qrcode";
            JsonObject code = station("callerCodes", key, call.param(key));
            if (code == null) {
                return error(77, "此一维码/二维码未绑定呼叫器");
            }
            JsonObject data = new JsonObject();
            data.add("deviceId", code.get("deviceId"));
            return ok(data);
        });
        // ?deviceId&entityDeviceType: whether a caller of that kind may be registered
        route("GET", "table/checkAuth", call -> {
            for (JsonElement element : array("authorizedCallers")) {
                JsonObject caller = element.getAsJsonObject();
                if (caller.get("deviceId").getAsString().equals(call.param("deviceId"))
                        && caller.get("entityDeviceType").getAsString().equals(call.param("entityDeviceType"))) {
                    return ok("");
                }
            }
            return error(ERROR_NOT_FOUND, "非法的呼叫器");
        });
        // the store's amplifier routes: [{bizId, deviceId, routeOrder, routeType, routeParentNode, routeIp, routeId}]
        route("GET", "routeData/byBiz", call -> {
            JsonArray routes = new JsonArray();
            for (JsonElement element : array("routes")) {
                if (element.getAsJsonObject().get("bizId").getAsString().equals(call.param("bizId"))) {
                    routes.add(element);
                }
            }
            return ok(routes);
        });
    }

    private static JsonObject bizSettings(JsonObject biz) {
        if (!biz.has("bizSettings")) {
            biz.add("bizSettings", new JsonObject());
        }
        return biz.getAsJsonObject("bizSettings");
    }

    /** A station's versions as StationVersionBean reads them. */
    private static JsonObject versions(JsonObject station) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"anchorVersion", "subsystemVersion", "hardwareVersion", "bootloaderVersion",
                "ccid", "macAddress", "otaVersion", "hardwareType"}) {
            data.add(key, station.get(key));
        }
        return data;
    }

    private static JsonObject station(String key, String field, String value) {
        for (JsonElement element : array(key)) {
            JsonObject station = element.getAsJsonObject();
            if (value != null && station.has(field) && station.get(field).getAsString().equals(value)) {
                return station;
            }
        }
        return null;
    }

    private static JsonObject linkedTo(String key, int bizId) {
        if (bizId <= 0) {
            return null;
        }
        for (JsonElement element : array(key)) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == bizId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void tables() {
        route("GET", "tables/byBiz", call -> {
            if (AccountPaths.findBiz(intParam(call, "bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonArray tables = new JsonArray();
            for (JsonElement element : array("callerDevices")) {
                JsonObject device = element.getAsJsonObject();
                if (device.get("bizId").getAsString().equals(call.param("bizId"))) {
                    tables.add(table(device));
                }
            }
            return ok(tables);
        });
        // {bizId, tblData: {deviceId (optional), deviceName, deviceType, deviceGroup, deviceRegion,
        // isExistQrcode, qrcode (optional), localTime}}: answers the new table
        route("POST", "tables", call -> {
            JsonObject body = body(call);
            if (body == null || !body.has("tblData") || AccountPaths.findBiz(body.get("bizId").getAsInt()) == null) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            JsonObject tblData = body.getAsJsonObject("tblData");
            long deviceId = tblData.has("deviceId") ? tblData.get("deviceId").getAsLong() : nextDeviceId();
            if (findDevice(deviceId) != null) {
                return error(BackendStandIn.ERROR_EXISTS, "设备已注册");
            }
            JsonObject device = new JsonObject();
            device.addProperty("deviceId", deviceId);
            device.addProperty("bizId", body.get("bizId").getAsInt());
            for (String key : new String[]{"deviceName", "deviceType", "deviceGroup", "deviceRegion",
                    "isExistQrcode", "qrcode", "localTime"}) {
                if (tblData.has(key)) {
                    device.add(key, tblData.get(key));
                }
            }
            array("callerDevices").add(device);
            return ok(table(device));
        });
        // {bizId, tblData: [{deviceId, and the fields that change}]}
        route("PATCH", "tables", call -> {
            JsonObject body = body(call);
            if (body == null || !body.has("tblData") || !body.get("tblData").isJsonArray()) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            for (JsonElement element : body.getAsJsonArray("tblData")) {
                JsonObject change = element.getAsJsonObject();
                JsonObject device = findDevice(change.get("deviceId").getAsLong());
                if (device == null) {
                    return error(ERROR_NOT_FOUND, "桌位不存在");
                }
                for (String key : change.keySet()) {
                    if (!key.equals("deviceId")) {
                        device.add(key, change.get(key));
                    }
                }
            }
            return ok("");
        });
        route("DELETE", "tables", call -> {
            Iterator<JsonElement> it = array("callerDevices").iterator();
            while (it.hasNext()) {
                JsonObject device = it.next().getAsJsonObject();
                if (device.get("deviceId").getAsString().equals(call.param("deviceId"))
                        && device.get("bizId").getAsString().equals(call.param("bizId"))) {
                    it.remove();
                    return ok("");
                }
            }
            return error(ERROR_NOT_FOUND, "桌位不存在");
        });
        // {bizId, deviceId (a string), qrcode}
        route("PATCH", "deviceLinkQrCode", call -> {
            JsonObject device = findDevice(Long.parseLong(call.param("deviceId")));
            if (device == null) {
                return error(ERROR_NOT_FOUND, "桌位不存在");
            }
            device.addProperty("qrcode", call.param("qrcode"));
            device.addProperty("isExistQrcode", 1);
            return ok("");
        });
    }

    private static void dishes() {
        // {bizId, dishCode, dishName}: answers {dishId, dishCode, dishName}
        route("POST", "dishes", call -> {
            if (AccountPaths.findBiz(intParam(call, "bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            if (isEmpty(call.param("dishName"))) {
                return error(ERROR_BAD_REQUEST, "菜品名称不能为空");
            }
            int id = 1;
            for (JsonElement element : array("dishes")) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject dish = new JsonObject();
            dish.addProperty("id", id);
            dish.addProperty("bizId", intParam(call, "bizId"));
            dish.addProperty("dishCode", call.param("dishCode") == null ? "" : call.param("dishCode"));
            dish.addProperty("dishName", call.param("dishName"));
            dish.addProperty("matchLevel", 0);
            dish.addProperty("outOfStock", 0);
            array("dishes").add(dish);
            return ok(answer(dish));
        });
        // {dishId, dishCode, dishName}: answers what is stored
        route("PATCH", "dishes", call -> {
            JsonObject dish = findDish(call.param("dishId"));
            if (dish == null) {
                return error(ERROR_NOT_FOUND, "菜品不存在");
            }
            dish.addProperty("dishCode", call.param("dishCode") == null ? "" : call.param("dishCode"));
            dish.addProperty("dishName", call.param("dishName"));
            return ok(answer(dish));
        });
        route("DELETE", "dishes", call -> {
            JsonObject dish = findDish(call.param("dishId"));
            if (dish == null) {
                return error(ERROR_NOT_FOUND, "菜品不存在");
            }
            array("dishes").remove(dish);
            return ok("");
        });
    }

    private static JsonObject answer(JsonObject dish) {
        JsonObject data = new JsonObject();
        data.add("dishId", dish.get("id"));
        data.add("dishCode", dish.get("dishCode"));
        data.add("dishName", dish.get("dishName"));
        return data;
    }

    private static JsonObject findDish(String dishId) {
        for (JsonElement element : array("dishes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(dishId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A table as the setting screens read it, every number present. */
    private static JsonObject table(JsonObject device) {
        JsonObject table = new JsonObject();
        table.add("deviceId", device.get("deviceId"));
        table.add("deviceName", device.get("deviceName"));
        for (String key : new String[]{"deviceType", "deviceRegion", "deviceGroup", "isExistQrcode"}) {
            table.addProperty(key, device.has(key) ? device.get(key).getAsInt() : 0);
        }
        return table;
    }

    private static JsonObject findDevice(long deviceId) {
        for (JsonElement element : array("callerDevices")) {
            if (element.getAsJsonObject().get("deviceId").getAsLong() == deviceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long nextDeviceId() {
        long id = 1;
        for (JsonElement element : array("callerDevices")) {
            id = Math.max(id, element.getAsJsonObject().get("deviceId").getAsLong() + 1);
        }
        return id;
    }

    private static JsonObject body(BackendStandIn.Call call) {
        return call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : null;
    }

    private static int intParam(BackendStandIn.Call call, String key) {
        try {
            return Integer.parseInt(call.param(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }
}
