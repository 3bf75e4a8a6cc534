package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the talk tab's table screen and the
 * shared screens. A store's dishes ("dishes": id, bizId, dishCode, dishName, matchLevel,
 * outOfStock) and their out-of-stock flag; the dishes each table ordered ("orderDishes": bizId,
 * deviceId, dishIds) and those its guests urged ("urgedDishes": bizId, deviceId, dishIds; table
 * names from "callerDevices"); the clearing of a store's tables ("resetStates"); the paid services
 * a store has open (the store's "payService" list in "bizs"); and the staff satisfaction survey
 * ("satisfactionSurvey" questions; a user's "satisfactionSurvey" lists the stores still to answer,
 * answers go to "satisfactionSurveyResults"). Seeded from stubs/backend/seed-talk.json.
 */
final class TalkPaths {

    private TalkPaths() {
    }

    static void register() {
        // [DishesModel]: every dish of the store
        route("GET", "dishes", call -> {
            JsonArray dishes = new JsonArray();
            for (JsonElement element : array("dishes")) {
                if (sameBiz(element.getAsJsonObject(), call.param("bizId"))) {
                    dishes.add(element);
                }
            }
            return ok(dishes);
        });
        // {bizId, dishId, outOfStock}
        route("PATCH", "outOfStock", call -> {
            JsonObject dish = findDish(call.param("bizId"), call.param("dishId"));
            if (dish == null) {
                return error(ERROR_NOT_FOUND, "菜品不存在");
            }
            dish.addProperty("outOfStock", Integer.parseInt(call.param("outOfStock")));
            return ok("");
        });
        // {bizId, outOfStockInfos: [{dishId, outOfStock}]}: all or nothing
        route("POST", "outOfStocks/new", call -> {
            JsonArray infos = call.json.getAsJsonObject().getAsJsonArray("outOfStockInfos");
            for (JsonElement info : infos) {
                if (findDish(call.param("bizId"), info.getAsJsonObject().get("dishId").getAsString()) == null) {
                    return error(ERROR_NOT_FOUND, "菜品不存在");
                }
            }
            for (JsonElement info : infos) {
                JsonObject o = info.getAsJsonObject();
                findDish(call.param("bizId"), o.get("dishId").getAsString()).add("outOfStock", o.get("outOfStock"));
            }
            return ok("");
        });

        // [DishesModel]: the dishes a table ordered
        route("GET", "orderDishes", call -> {
            JsonArray dishes = new JsonArray();
            JsonObject order = findTableEntry("orderDishes", call.param("bizId"), call.param("deviceId"), false);
            if (order != null) {
                for (JsonElement id : order.getAsJsonArray("dishIds")) {
                    JsonObject dish = findDish(call.param("bizId"), id.getAsString());
                    if (dish != null) {
                        dishes.add(dish);
                    }
                }
            }
            return ok(dishes);
        });

        // [{dishId, dishCode, dishName}]: the dishes urged at one table
        route("GET", "urgedDishes/byDevice", call -> {
            JsonArray dishes = new JsonArray();
            JsonObject urge = findTableEntry("urgedDishes", call.param("bizId"), call.param("deviceId"), false);
            if (urge != null) {
                for (JsonElement id : urge.getAsJsonArray("dishIds")) {
                    JsonObject dish = findDish(call.param("bizId"), id.getAsString());
                    if (dish != null) {
                        JsonObject item = new JsonObject();
                        item.add("dishId", dish.get("id"));
                        item.add("dishCode", dish.get("dishCode"));
                        item.add("dishName", dish.get("dishName"));
                        dishes.add(item);
                    }
                }
            }
            return ok(dishes);
        });
        // [{deviceId, deviceName, urgedDishes: [{dishId, dishName}]}]: every table of the store
        route("GET", "urgedDishes/byBiz", call -> {
            JsonArray tables = new JsonArray();
            for (JsonElement element : array("urgedDishes")) {
                JsonObject urge = element.getAsJsonObject();
                if (!sameBiz(urge, call.param("bizId"))) {
                    continue;
                }
                JsonArray dishes = new JsonArray();
                for (JsonElement id : urge.getAsJsonArray("dishIds")) {
                    JsonObject dish = findDish(call.param("bizId"), id.getAsString());
                    if (dish != null) {
                        JsonObject item = new JsonObject();
                        item.add("dishId", dish.get("id"));
                        item.add("dishName", dish.get("dishName"));
                        dishes.add(item);
                    }
                }
                JsonObject table = new JsonObject();
                table.add("deviceId", urge.get("deviceId"));
                JsonObject device = ReportPaths.findDevice(urge.get("deviceId").getAsLong());
                table.addProperty("deviceName", device == null ? urge.get("deviceId").getAsString()
                        : device.get("deviceName").getAsString());
                table.add("urgedDishes", dishes);
                tables.add(table);
            }
            return ok(tables);
        });
        // {bizId, deviceId, urgedDishes: [dishId]}: POST adds the dishes to the table's urged
        // ones, DELETE takes them off
        route("POST", "urgedDishes/new", call -> changeUrge(call, true));
        route("DELETE", "urgedDishes/new", call -> changeUrge(call, false));
        // ?bizId: clears every urged dish of the store
        route("DELETE", "urgedDishes/biz", call -> {
            Iterator<JsonElement> it = array("urgedDishes").iterator();
            while (it.hasNext()) {
                if (sameBiz(it.next().getAsJsonObject(), call.param("bizId"))) {
                    it.remove();
                }
            }
            return ok("");
        });

        // {bizId}: clears the store's tables; the orders and urges of its tables go
        route("POST", "resetState/new", call -> {
            String bizId = call.param("bizId");
            if (bizId == null || AccountPaths.findBiz(Integer.parseInt(bizId)) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            for (String key : new String[]{"orderDishes", "urgedDishes"}) {
                Iterator<JsonElement> it = array(key).iterator();
                while (it.hasNext()) {
                    if (sameBiz(it.next().getAsJsonObject(), bizId)) {
                        it.remove();
                    }
                }
            }
            JsonObject reset = new JsonObject();
            reset.addProperty("bizId", Integer.parseInt(bizId));
            array("resetStates").add(reset);
            return ok("");
        });

        // {bizIds: [...], serviceKind}: [{bizId, bizName}] of the stores with that service open
        route("POST", "payServices/byBizs", call -> {
            JsonArray open = new JsonArray();
            int kind = Integer.parseInt(call.param("serviceKind"));
            for (JsonElement id : call.json.getAsJsonObject().getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(id.getAsInt());
                if (biz == null || !biz.has("payService")) {
                    continue;
                }
                for (JsonElement service : biz.getAsJsonArray("payService")) {
                    JsonObject s = service.getAsJsonObject();
                    if (s.get("serviceKind").getAsInt() == kind && s.get("serviceEnable").getAsInt() == 1) {
                        JsonObject item = new JsonObject();
                        item.add("bizId", biz.get("bizId"));
                        item.add("bizName", biz.get("bizName"));
                        open.add(item);
                    }
                }
            }
            return ok(open);
        });

        // {bizName, satisfactionSurvey: [{id, question, answerType, optionOne..optionFour}]}
        route("GET", "satisfactionSurvey", call -> {
            JsonObject biz = call.param("bizId") == null ? null : AccountPaths.findBiz(Integer.parseInt(call.param("bizId")));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject data = new JsonObject();
            data.add("bizName", biz.get("bizName"));
            data.add("satisfactionSurvey", array("satisfactionSurvey"));
            return ok(data);
        });
        // {bizId, surveyLevel, satisfactionSurveyResult: [...]}: the store leaves the user's
        // list of surveys to answer
        route("POST", "satisfactionSurvey", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonElement answers = call.json.getAsJsonObject().get("satisfactionSurveyResult");
            if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
                return error(ERROR_BAD_REQUEST, "问卷内容为空");
            }
            JsonObject result = call.json.getAsJsonObject().deepCopy();
            result.add("userId", user.get("userId"));
            array("satisfactionSurveyResults").add(result);
            if (user.has("satisfactionSurvey")) {
                Iterator<JsonElement> it = user.getAsJsonArray("satisfactionSurvey").iterator();
                while (it.hasNext()) {
                    if (it.next().getAsString().equals(call.param("bizId"))) {
                        it.remove();
                    }
                }
            }
            return ok("");
        });
    }

    private static JsonObject changeUrge(BackendStandIn.Call call, boolean add) {
        String bizId = call.param("bizId");
        String deviceId = call.param("deviceId");
        if (bizId == null || deviceId == null || deviceId.isEmpty()) {
            return error(ERROR_BAD_REQUEST, "缺少参数");
        }
        JsonArray ids = call.json.getAsJsonObject().getAsJsonArray("urgedDishes");
        for (JsonElement id : ids) {
            if (findDish(bizId, id.getAsString()) == null) {
                return error(ERROR_NOT_FOUND, "菜品不存在");
            }
        }
        JsonObject urge = findTableEntry("urgedDishes", bizId, deviceId, add);
        if (urge == null) {
            return ok("");
        }
        JsonArray current = urge.getAsJsonArray("dishIds");
        for (JsonElement id : ids) {
            if (add && !current.contains(id)) {
                current.add(id.getAsInt());
            } else if (!add) {
                current.remove(id);
            }
        }
        if (current.size() == 0) {
            array("urgedDishes").remove(urge);
        }
        return ok("");
    }

    /** The entry of key for one table, made empty when create is set and there is none. */
    private static JsonObject findTableEntry(String key, String bizId, String deviceId, boolean create) {
        if (bizId == null || deviceId == null) {
            return null;
        }
        for (JsonElement element : array(key)) {
            JsonObject entry = element.getAsJsonObject();
            if (sameBiz(entry, bizId) && entry.get("deviceId").getAsString().equals(deviceId)) {
                return entry;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("bizId", Integer.parseInt(bizId));
        entry.addProperty("deviceId", Long.parseLong(deviceId));
        entry.add("dishIds", new JsonArray());
        array(key).add(entry);
        return entry;
    }

    private static JsonObject findDish(String bizId, String dishId) {
        if (dishId == null) {
            return null;
        }
        for (JsonElement element : array("dishes")) {
            JsonObject dish = element.getAsJsonObject();
            if (sameBiz(dish, bizId) && dish.get("id").getAsString().equals(dishId)) {
                return dish;
            }
        }
        return null;
    }

    private static boolean sameBiz(JsonObject entry, String bizId) {
        return bizId != null && entry.get("bizId").getAsString().equals(bizId);
    }

    private static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }
}
