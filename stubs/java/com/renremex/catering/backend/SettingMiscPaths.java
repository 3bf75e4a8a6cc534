/*
 * Registers handlers for third-party order system links, rankings and awards, paid services, and
 * joining or leaving stores. Each handler reads and edits arrays of the shared in-memory JSON
 * model, and any array missing from the model is created empty the first time it is used.
 */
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
 * Part of the backend stand-in (see {@link BackendStandIn}): the setting tab's other screens, seeded
 * in stubs/backend/seed-setmisc.json.
 * <ul>
 * <li>Third-party order systems, by bizTokenCode (1 金康, 2 易订, 3 the meal order account):
 * "tpiAccounts" are the ordering devices those systems know (bizToken, bizTokenSecret, tpiBizName);
 * "tpiLinks" a store's linked device and its enable flag; "tpiTables" the system's tables of a store
 * and the own table (deviceId, "" when none) each is matched with; "mealOrderUsers" a store's meal
 * order account (its password travels as "state").</li>
 * <li>The global ranking ("ranking"), the ranking awards of the user's stores
 * ("rankingAwardRecords", cashPrizeState 1 once claimed), the monthly winners
 * ("monthRankingAwards") and the user's coupons ("yiDingGifts").</li>
 * <li>Paid services: each store's "payService" (in "bizs") with the terms in "payServiceTerms".</li>
 * <li>The organisation: the store search for joining and leaving a store.</li>
 * </ul>
 */
final class SettingMiscPaths {

    private SettingMiscPaths() {
    }

    static void register() {
        orderSystems();
        ranking();
        payServices();
        organisation();
    }

    private static void orderSystems() {
        // ?bizId&bizTokenCode: the linked device {bizToken, tpiBizName, bizEnable}, empty when none
        route("GET", "tpi/storeName", call -> {
            if (AccountPaths.findBiz(intParam(call, "bizId")) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject link = findLink(intParam(call, "bizId"), intParam(call, "bizTokenCode"));
            JsonObject data = new JsonObject();
            data.addProperty("bizToken", link == null ? "" : link.get("bizToken").getAsString());
            data.addProperty("tpiBizName", link == null ? "" : link.get("tpiBizName").getAsString());
            data.addProperty("bizEnable", link == null ? 0 : link.get("bizEnable").getAsInt());
            return ok(data);
        });

        // {bizId, bizToken, bizTokenSecret (易订 only), bizTokenCode}: links the device the system knows
        route("POST", "tpi/linkBizToken", call -> {
            int bizId = intParam(call, "bizId");
            int code = intParam(call, "bizTokenCode");
            if (AccountPaths.findBiz(bizId) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject account = null;
            for (JsonElement e : array("tpiAccounts")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("bizTokenCode").getAsInt() == code && item.get("bizToken").getAsString().equals(text(call, "bizToken"))) {
                    account = item;
                }
            }
            if (account == null) {
                return error(ERROR_NOT_FOUND, "序列号不存在");
            }
            if (code == 2 && !account.get("bizTokenSecret").getAsString().equals(text(call, "bizTokenSecret"))) {
                return error(ERROR_BAD_REQUEST, "secret错误");
            }
            JsonObject link = findLink(bizId, code);
            if (link == null) {
                link = new JsonObject();
                link.addProperty("bizId", bizId);
                link.addProperty("bizTokenCode", code);
                link.addProperty("bizEnable", 0);
                array("tpiLinks").add(link);
            }
            link.add("bizToken", account.get("bizToken"));
            link.add("tpiBizName", account.get("tpiBizName"));
            return ok("");
        });

        // {bizId, bizTokenCode, bizEnable}: code 3 switches the meal order account
        route("PATCH", "tpi/bizEnable", call -> {
            int bizId = intParam(call, "bizId");
            int code = intParam(call, "bizTokenCode");
            JsonObject target = code == 3 ? findMealOrderUser(bizId) : findLink(bizId, code);
            if (target == null) {
                return error(ERROR_NOT_FOUND, code == 3 ? "未开通点菜账号" : "请先绑定点菜设备");
            }
            target.addProperty(code == 3 ? "isEnable" : "bizEnable", intParam(call, "bizEnable"));
            return ok("");
        });

        // form bizId: {tableInfos: [{tblId, tblName, deviceId}]} of the system the path names
        route("POST", "getTable/kingCome", call -> tables(call, 1));
        route("POST", "getTable/yiDing", call -> tables(call, 2));
        route("POST", "getTable/renreMex", call -> tables(call, 3));

        // {bizId, bizTokenCode, tblLinkInfos: [{tblId, deviceId}]}: deviceId "" clears the match
        route("POST", "tpi/tblLinkDevice", call -> {
            JsonObject body = call.json.getAsJsonObject();
            int bizId = body.get("bizId").getAsInt();
            int code = body.get("bizTokenCode").getAsInt();
            for (JsonElement e : body.getAsJsonArray("tblLinkInfos")) {
                JsonObject info = e.getAsJsonObject();
                JsonObject table = null;
                for (JsonElement t : array("tpiTables")) {
                    JsonObject item = t.getAsJsonObject();
                    if (item.get("bizId").getAsInt() == bizId && item.get("bizTokenCode").getAsInt() == code
                            && item.get("tblId").getAsString().equals(info.get("tblId").getAsString())) {
                        table = item;
                    }
                }
                if (table == null) {
                    return error(ERROR_NOT_FOUND, "桌位不存在");
                }
                table.add("deviceId", info.get("deviceId"));
            }
            return ok("");
        });

        // ?bizId: the store's meal order account {userName, nickName, password, isEnable}
        route("GET", "mealOrderUsers/byBiz", call -> {
            JsonObject user = findMealOrderUser(intParam(call, "bizId"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "未开通点菜账号");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"userName", "nickName", "password", "isEnable"}) {
                data.add(key, user.get(key));
            }
            return ok(data);
        });

        // {userName, nickName, state}: state is the new password
        route("PATCH", "mealOrderUsers", call -> {
            JsonObject user = null;
            for (JsonElement e : array("mealOrderUsers")) {
                if (e.getAsJsonObject().get("userName").getAsString().equals(text(call, "userName"))) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null) {
                return error(ERROR_NOT_FOUND, "账号不存在");
            }
            if (text(call, "nickName").isEmpty() || text(call, "state").isEmpty()) {
                return error(ERROR_BAD_REQUEST, "昵称和密码不能为空");
            }
            user.addProperty("nickName", text(call, "nickName"));
            user.addProperty("password", text(call, "state"));
            return ok("");
        });
    }

    private static JsonObject tables(BackendStandIn.Call call, int code) {
        int bizId = intParam(call, "bizId");
        if (AccountPaths.findBiz(bizId) == null) {
            return error(ERROR_NOT_FOUND, "门店不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("tpiTables")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("bizId").getAsInt() == bizId && item.get("bizTokenCode").getAsInt() == code) {
                JsonObject table = new JsonObject();
                table.add("tblId", item.get("tblId"));
                table.add("tblName", item.get("tblName"));
                table.add("deviceId", item.get("deviceId"));
                list.add(table);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tableInfos", list);
        return ok(data);
    }

    private static void ranking() {
        route("GET", "ranking", call -> ok(array("ranking")));

        // the award records of the logged-in user's stores: [{bizId, bizName, awardRecords}]
        route("GET", "rankingAwardRecords/self/new", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray list = new JsonArray();
            for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(bizId.getAsInt());
                if (biz == null) {
                    continue;
                }
                JsonArray records = new JsonArray();
                for (JsonElement e : array("rankingAwardRecords")) {
                    if (e.getAsJsonObject().get("bizId").getAsInt() == bizId.getAsInt()) {
                        JsonObject record = e.getAsJsonObject().deepCopy();
                        record.remove("bizId");
                        records.add(record);
                    }
                }
                JsonObject item = new JsonObject();
                item.add("bizId", biz.get("bizId"));
                item.add("bizName", biz.get("bizName"));
                item.add("awardRecords", records);
                list.add(item);
            }
            return ok(list);
        });

        route("GET", "rankingAwardRecords/month", call -> ok(array("monthRankingAwards")));

        // {awardRecordId}: the prize is claimed once
        route("PUT", "rankingAwardRecords/claimPrize", call -> {
            for (JsonElement e : array("rankingAwardRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("awardRecordId").getAsInt() == intParam(call, "awardRecordId")) {
                    if (record.get("cashPrizeState").getAsInt() == 1) {
                        return error(ERROR_BAD_REQUEST, "奖品已领取");
                    }
                    record.addProperty("cashPrizeState", 1);
                    return ok("");
                }
            }
            return error(ERROR_NOT_FOUND, "获奖记录不存在");
        });

        // {yiDingGifts: the user's coupons, rankingAwards: the claimed prizes of the user's stores}
        route("GET", "getMyGift", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray coupons = new JsonArray();
            for (JsonElement e : array("yiDingGifts")) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(call.sessionPhone())) {
                    JsonObject coupon = e.getAsJsonObject().deepCopy();
                    coupon.remove("phone");
                    coupons.add(coupon);
                }
            }
            JsonArray prizes = new JsonArray();
            for (JsonElement e : array("rankingAwardRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (user.getAsJsonArray("bizIds").contains(record.get("bizId")) && record.get("cashPrizeState").getAsInt() == 1) {
                    prizes.add(record.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("yiDingGifts", coupons);
            data.add("rankingAwards", prizes);
            return ok(data);
        });
    }

    private static void payServices() {
        // the logged-in user's stores: [{bizId, bizName, payService: [{serviceKind, serviceEnable, endTime}]}]
        route("GET", "payServices/byUser", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray list = new JsonArray();
            for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(bizId.getAsInt());
                if (biz == null) {
                    continue;
                }
                JsonArray services = new JsonArray();
                JsonArray opened = biz.has("payService") ? biz.getAsJsonArray("payService") : new JsonArray();
                for (JsonElement e : opened) {
                    JsonObject service = e.getAsJsonObject().deepCopy();
                    JsonObject term = findTerm(bizId.getAsInt(), service.get("serviceKind").getAsInt());
                    service.addProperty("endTime", term == null ? "" : term.get("endTime").getAsString());
                    services.add(service);
                }
                // terms of services the store record does not list (the basic service)
                for (JsonElement e : array("payServiceTerms")) {
                    JsonObject term = e.getAsJsonObject();
                    if (term.get("bizId").getAsInt() == bizId.getAsInt() && term.has("serviceEnable")
                            && !hasKind(opened, term.get("serviceKind").getAsInt())) {
                        JsonObject service = new JsonObject();
                        service.add("serviceKind", term.get("serviceKind"));
                        service.add("serviceEnable", term.get("serviceEnable"));
                        service.add("endTime", term.get("endTime"));
                        services.add(service);
                    }
                }
                JsonObject item = new JsonObject();
                item.add("bizId", biz.get("bizId"));
                item.add("bizName", biz.get("bizName"));
                item.add("payService", services);
                list.add(item);
            }
            return ok(list);
        });
    }

    private static void organisation() {
        // ?vagueName: stores whose name holds it, with their leaders' phones; not those the
        // logged-in user already belongs to
        route("GET", "bizs/vagueName/joinBiz", call -> {
            String name = text(call, "vagueName");
            JsonObject me = AccountPaths.findUser(call.sessionPhone());
            JsonArray list = new JsonArray();
            for (JsonElement e : model().getAsJsonArray("bizs")) {
                JsonObject biz = e.getAsJsonObject();
                if (name.isEmpty() || !biz.get("bizName").getAsString().contains(name)
                        || (me != null && me.getAsJsonArray("bizIds").contains(biz.get("bizId")))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("bizId", biz.get("bizId"));
                item.add("bizName", biz.get("bizName"));
                item.add("bizLeaders", leaders(biz));
                list.add(item);
            }
            return ok(list);
        });

        // ?bizId: the logged-in user leaves a store that someone else owns
        route("DELETE", "leaveBiz", call -> {
            String phone = call.sessionPhone();
            JsonObject user = AccountPaths.findUser(phone);
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            int bizId = intParam(call, "bizId");
            JsonObject biz = AccountPaths.findBiz(bizId);
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            if (user.getAsJsonArray("bizIds").contains(biz.get("bizId")) && biz.get("bizType").getAsInt() == 2) {
                return error(ERROR_BAD_REQUEST, "店主不能解除关系");
            }
            boolean member = false;
            for (Iterator<JsonElement> it = array("employees").iterator(); it.hasNext(); ) {
                JsonObject employee = it.next().getAsJsonObject();
                if (employee.get("bizId").getAsInt() == bizId && employee.get("contactWay").getAsString().equals(phone)) {
                    it.remove();
                    member = true;
                }
            }
            for (Iterator<JsonElement> it = user.getAsJsonArray("bizIds").iterator(); it.hasNext(); ) {
                if (it.next().getAsInt() == bizId) {
                    it.remove();
                    member = true;
                }
            }
            return member ? ok("") : error(ERROR_NOT_FOUND, "不是该店铺成员");
        });
    }

    /**
     * The phones of a store's leaders: its registered admins and bosses among the employees, and
     * the users holding it as an owned or managed store.
     */
    private static JsonArray leaders(JsonObject biz) {
        JsonArray leaders = new JsonArray();
        java.util.List<String> phones = new java.util.ArrayList<>();
        for (JsonElement e : array("employees")) {
            JsonObject employee = e.getAsJsonObject();
            int role = employee.get("role").getAsInt();
            if (employee.get("bizId").equals(biz.get("bizId")) && employee.get("regType").getAsInt() == 1
                    && (role == 1 || role == 2)) {
                phones.add(employee.get("contactWay").getAsString());
            }
        }
        int bizType = biz.get("bizType").getAsInt();
        for (JsonElement e : model().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if ((bizType == 1 || bizType == 2) && user.getAsJsonArray("bizIds").contains(biz.get("bizId"))) {
                phones.add(user.get("phone").getAsString());
            }
        }
        for (String phone : new java.util.LinkedHashSet<>(phones)) {
            JsonObject leader = new JsonObject();
            leader.addProperty("phone", phone);
            leaders.add(leader);
        }
        return leaders;
    }

    private static JsonObject findLink(int bizId, int code) {
        for (JsonElement e : array("tpiLinks")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("bizId").getAsInt() == bizId && link.get("bizTokenCode").getAsInt() == code) {
                return link;
            }
        }
        return null;
    }

    private static JsonObject findMealOrderUser(int bizId) {
        for (JsonElement e : array("mealOrderUsers")) {
            if (e.getAsJsonObject().get("bizId").getAsInt() == bizId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findTerm(int bizId, int kind) {
        for (JsonElement e : array("payServiceTerms")) {
            JsonObject term = e.getAsJsonObject();
            if (term.get("bizId").getAsInt() == bizId && term.get("serviceKind").getAsInt() == kind) {
                return term;
            }
        }
        return null;
    }

    private static boolean hasKind(JsonArray services, int kind) {
        for (JsonElement e : services) {
            if (e.getAsJsonObject().get("serviceKind").getAsInt() == kind) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }

    private static int intParam(BackendStandIn.Call call, String key) {
        String value = call.param(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(BackendStandIn.Call call, String key) {
        String value = call.param(key);
        return value == null ? "" : value;
    }
}
