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
 * and remove the store's "dishes" (which {@link TalkPaths} lists).
 */
final class SettingPaths {

    private SettingPaths() {
    }

    static void register() {
        tables();
        dishes();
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
