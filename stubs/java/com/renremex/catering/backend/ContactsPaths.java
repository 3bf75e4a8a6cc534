package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_EXISTS;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): a store's organisation (its employees,
 * "employees" in stubs/backend/seed-contacts.json, which the smile
 * service's and the settings' paths read too), the stores a user works in, the stores'
 * leaders, the customer service account (seed-contacts.json "supportAccounts"), the day reports sent
 * into work teams (seed-contacts.json "reports") and the creation of a work team on the IM.
 * <p>
 * An employee: id (bizEmployeeId), bizId, userId, userName, contactWay (phone), identityCard,
 * regType (1 when the phone is a registered user, else 0), role (1 admin, 2 boss, 3 employee),
 * permissionReport.
 */
final class ContactsPaths {

    /** The answer of checkIdentityCard/byBizId when the card is already held by an employee. */
    static final int ERROR_IDENTITY_EXISTS = 10;
    /** The answer of checkPhone/linkedStatus when the phone is no registered user. */
    static final int ERROR_PHONE_NOT_LINKED = 75;

    private static final String IM_USER_PREFIX = "intertalkus";

    private ContactsPaths() {
    }

    private static JsonArray employees() {
        if (!model().has("employees")) {
            model().add("employees", new JsonArray());
        }
        return model().getAsJsonArray("employees");
    }

    private static JsonObject findEmployee(int id) {
        for (JsonElement e : employees()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findEmployee(int bizId, String phone) {
        for (JsonElement e : employees()) {
            JsonObject employee = e.getAsJsonObject();
            if (employee.get("bizId").getAsInt() == bizId && employee.get("contactWay").getAsString().equals(phone)) {
                return employee;
            }
        }
        return null;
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

    static void register() {
        // the employees of one store: ?bizId
        route("GET", "employees/byBiz", call -> {
            int bizId = intParam(call, "bizId");
            if (AccountPaths.findBiz(bizId) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("bizId").getAsInt() == bizId) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "userId", "userName", "contactWay", "identityCard",
                            "regType", "role"}) {
                        item.add(key, employee.get(key));
                    }
                    list.add(item);
                }
            }
            return ok(list);
        });

        // the employees of every store of the logged-in user, grouped by store
        route("GET", "employees", call -> {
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
                JsonArray bizEmployees = new JsonArray();
                for (JsonElement e : employees()) {
                    JsonObject employee = e.getAsJsonObject();
                    if (employee.get("bizId").getAsInt() == bizId.getAsInt()) {
                        JsonObject item = new JsonObject();
                        item.add("id", employee.get("id"));
                        item.add("user_name", employee.get("userName"));
                        item.add("contactWay", employee.get("contactWay"));
                        item.add("regType", employee.get("regType"));
                        item.add("role", employee.get("role"));
                        bizEmployees.add(item);
                    }
                }
                JsonObject group = new JsonObject();
                group.add("bizId", biz.get("bizId"));
                group.add("bizName", biz.get("bizName"));
                group.add("bizEmployees", bizEmployees);
                list.add(group);
            }
            return ok(list);
        });

        // adds an employee: {userName, bizId, destPhone, employeeType, permissionReport, identityCard}
        route("POST", "employees", call -> {
            int bizId = intParam(call, "bizId");
            String phone = text(call, "destPhone");
            if (AccountPaths.findBiz(bizId) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            if (phone.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "手机号码不能为空");
            }
            if (findEmployee(bizId, phone) != null) {
                return error(ERROR_EXISTS, "此号码已经存在员工列表中");
            }
            int nextId = 1;
            int nextUserId = 20001;
            for (JsonElement e : employees()) {
                nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt() + 1);
                nextUserId = Math.max(nextUserId, e.getAsJsonObject().get("userId").getAsInt() + 1);
            }
            JsonObject user = AccountPaths.findUser(phone);
            String name = text(call, "userName");
            JsonObject employee = new JsonObject();
            employee.addProperty("id", nextId);
            employee.addProperty("bizId", bizId);
            employee.addProperty("userId", user != null ? user.get("userId").getAsInt() : nextUserId);
            employee.addProperty("userName", name.isEmpty() && user != null ? user.get("userName").getAsString() : name);
            employee.addProperty("contactWay", phone);
            employee.addProperty("identityCard", text(call, "identityCard"));
            employee.addProperty("regType", user != null ? 1 : 0);
            employee.addProperty("role", intParam(call, "employeeType"));
            employee.addProperty("permissionReport", intParam(call, "permissionReport"));
            employees().add(employee);
            return ok("");
        });

        // changes an employee: {bizEmployeeId, userName, identityCard, employeeType, permissionReport}
        route("PATCH", "employees", call -> {
            JsonObject employee = findEmployee(intParam(call, "bizEmployeeId"));
            if (employee == null) {
                return error(ERROR_NOT_FOUND, "员工不存在");
            }
            employee.addProperty("userName", text(call, "userName"));
            employee.addProperty("identityCard", text(call, "identityCard"));
            employee.addProperty("role", intParam(call, "employeeType"));
            employee.addProperty("permissionReport", intParam(call, "permissionReport"));
            return ok("");
        });

        // employees/{bizEmployeeId}
        route("DELETE", "employees/*", call -> {
            JsonObject employee;
            try {
                employee = findEmployee(Integer.parseInt(call.rest()));
            } catch (NumberFormatException e) {
                employee = null;
            }
            if (employee == null) {
                return error(ERROR_NOT_FOUND, "员工不存在");
            }
            employees().remove(employee);
            return ok("");
        });

        // moves an unregistered employee's records to another phone: {destPhone, destUserId}
        route("POST", "employees/regular", call -> {
            String phone = text(call, "destPhone");
            int userId = intParam(call, "destUserId");
            JsonObject user = AccountPaths.findUser(phone);
            boolean found = false;
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("userId").getAsInt() == userId) {
                    if (findEmployee(employee.get("bizId").getAsInt(), phone) != null) {
                        return error(ERROR_EXISTS, "此号码已经存在员工列表中");
                    }
                    found = true;
                }
            }
            if (!found) {
                return error(ERROR_NOT_FOUND, "员工不存在");
            }
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("userId").getAsInt() == userId) {
                    employee.addProperty("contactWay", phone);
                    employee.addProperty("regType", user != null ? 1 : 0);
                    if (user != null) {
                        employee.add("userId", user.get("userId"));
                    }
                }
            }
            return ok("");
        });

        // ?bizId&identityCard: error 10 with the holder's name when an employee of the store has it
        route("GET", "checkIdentityCard/byBizId", call -> {
            int bizId = intParam(call, "bizId");
            String card = text(call, "identityCard");
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                if (!card.isEmpty() && employee.get("bizId").getAsInt() == bizId
                        && employee.get("identityCard").getAsString().equals(card)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("error", ERROR_IDENTITY_EXISTS);
                    answer.addProperty("errorMsg", "此身份证号已被使用");
                    JsonObject data = new JsonObject();
                    data.add("userName", employee.get("userName"));
                    answer.add("data", data);
                    return answer;
                }
            }
            return ok("");
        });

        // ?destPhone: the registered user's name and identity card, else error 75
        route("GET", "checkPhone/linkedStatus", call -> {
            String phone = text(call, "destPhone");
            JsonObject user = AccountPaths.findUser(phone);
            if (user == null) {
                return error(ERROR_PHONE_NOT_LINKED, "此号码尚未注册");
            }
            String card = "";
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("contactWay").getAsString().equals(phone)
                        && !employee.get("identityCard").getAsString().isEmpty()) {
                    card = employee.get("identityCard").getAsString();
                }
            }
            JsonObject data = new JsonObject();
            data.add("userName", user.get("userName"));
            data.addProperty("identityCard", card);
            return ok(data);
        });

        // the stores the logged-in user is an employee of
        route("GET", "employeeBelongToBiz", call -> {
            String phone = call.sessionPhone();
            if (AccountPaths.findUser(phone) == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                JsonObject biz = AccountPaths.findBiz(employee.get("bizId").getAsInt());
                if (biz != null && employee.get("contactWay").getAsString().equals(phone)) {
                    JsonObject item = new JsonObject();
                    item.add("bizId", biz.get("bizId"));
                    item.add("bizName", biz.get("bizName"));
                    item.add("nimAccount", biz.get("nimAccount"));
                    item.add("bizBelongTo", biz.get("bizType"));
                    list.add(item);
                }
            }
            return ok(list);
        });

        // users/leaders/{bizId}: the registered admins and bosses of a store
        route("GET", "users/leaders/*", call -> {
            int bizId;
            try {
                bizId = Integer.parseInt(call.rest());
            } catch (NumberFormatException e) {
                bizId = 0;
            }
            if (AccountPaths.findBiz(bizId) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : employees()) {
                JsonObject employee = e.getAsJsonObject();
                int role = employee.get("role").getAsInt();
                if (employee.get("bizId").getAsInt() == bizId && employee.get("regType").getAsInt() == 1
                        && (role == 1 || role == 2)) {
                    JsonObject item = new JsonObject();
                    item.add("userName", employee.get("userName"));
                    item.add("phone", employee.get("contactWay"));
                    list.add(item);
                }
            }
            return ok(list);
        });

        // ?bizId: the customer service account of the store (bizId 0: the common one)
        route("GET", "users/supportAccount", call -> {
            int bizId = intParam(call, "bizId");
            JsonObject common = null;
            for (JsonElement e : model().getAsJsonArray("supportAccounts")) {
                JsonObject account = e.getAsJsonObject();
                if (account.get("bizId").getAsInt() == bizId) {
                    return ok(account);
                }
                if (account.get("bizId").getAsInt() == 0) {
                    common = account;
                }
            }
            return common == null ? error(ERROR_NOT_FOUND, "暂无客服") : ok(common);
        });

        // ?uuid: a day report sent into a work team, {reportData: the report's JSON text}
        route("GET", "reports", call -> {
            String uuid = text(call, "uuid");
            if (model().has("reports")) {
                for (JsonElement e : model().getAsJsonArray("reports")) {
                    JsonObject report = e.getAsJsonObject();
                    if (report.get("uuid").getAsString().equals(uuid)) {
                        JsonObject data = new JsonObject();
                        data.add("reportData", report.get("reportData"));
                        return ok(data);
                    }
                }
            }
            return error(ERROR_NOT_FOUND, "报告不存在");
        });

        // creates a work team owned by the logged-in user: {teamName}
        route("POST", "workingTeams", call -> {
            String phone = call.sessionPhone();
            if (AccountPaths.findUser(phone) == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            String name = text(call, "teamName");
            if (name.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "请输入群组名称");
            }
            Team team = NimServer.get().createTeam(IM_USER_PREFIX + phone, name, "{\"team_type\":2}", null);
            JsonObject data = new JsonObject();
            data.addProperty("tid", team.getId());
            return ok(data);
        });
    }
}
