package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_EXISTS;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.ERROR_WRONG_PASSWORD;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the paths of the start and account
 * screens. The model keeps "checkTheUpgrade" (answered as it is), "users" (phone, state as the
 * password, userId, userName, bizIds, satisfactionSurvey) and "bizs" (the stores a login lists).
 */
final class AccountPaths {

    private AccountPaths() {
    }

    static void register() {
        // maintenance and upgrade check of the launcher
        route("GET", "checkTheUpgrade", call -> ok(model().get("checkTheUpgrade")));

        route("GET", "users/login/new", call -> {
            JsonObject user = findUser(call.param("phone"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "用户不存在");
            }
            if (!user.get("state").getAsString().equals(call.param("state"))) {
                return error(ERROR_WRONG_PASSWORD, "密码错误");
            }
            call.startSession(user.get("phone").getAsString());
            return ok(loginData(user));
        });

        // renews the session after the server answered ERROR_SESSION_EXPIRED
        route("GET", "updateSession", call -> {
            JsonObject user = findUser(call.param("phone"));
            if (user == null || !user.get("state").getAsString().equals(call.param("state"))) {
                return error(ERROR_WRONG_PASSWORD, "账号或密码错误");
            }
            call.startSession(user.get("phone").getAsString());
            return ok("");
        });

        // registration: {phone, state, nickName}
        route("POST", "users/new", call -> {
            String phone = call.param("phone");
            String state = call.param("state");
            if (phone == null || phone.isEmpty() || state == null || state.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "手机号和密码不能为空");
            }
            if (findUser(phone) != null) {
                return error(ERROR_EXISTS, "此号码已被注册");
            }
            JsonArray users = model().getAsJsonArray("users");
            int maxId = 10000;
            for (JsonElement element : users) {
                maxId = Math.max(maxId, element.getAsJsonObject().get("userId").getAsInt());
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(maxId + 1));
            user.addProperty("phone", phone);
            user.addProperty("state", state);
            String nickName = call.param("nickName");
            user.addProperty("userName", nickName != null ? nickName : phone);
            user.add("bizIds", new JsonArray());
            user.add("satisfactionSurvey", new JsonArray());
            users.add(user);
            return ok("");
        });

        // forgotten password (the SMS code was checked before): phone, state
        route("PATCH", "users/reset", call -> {
            JsonObject user = findUser(call.param("phone"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "用户不存在");
            }
            String state = call.param("state");
            if (state == null || state.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "密码不能为空");
            }
            user.addProperty("state", state);
            return ok("");
        });

        // change of password by the logged-in user: oldState, newState; answers a new token
        route("PATCH", "users/password", call -> {
            JsonObject user = findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            if (!user.get("state").getAsString().equals(call.param("oldState"))) {
                return error(ERROR_WRONG_PASSWORD, "原密码错误");
            }
            String newState = call.param("newState");
            if (newState == null || newState.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "密码不能为空");
            }
            user.addProperty("state", newState);
            call.startSession(user.get("phone").getAsString());
            return ok(java.util.UUID.randomUUID().toString());
        });

        // change of nickname by the logged-in user
        route("PATCH", "users/info", call -> {
            JsonObject user = findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            String nickName = call.param("nickName");
            if (nickName == null || nickName.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "昵称不能为空");
            }
            user.addProperty("userName", nickName);
            return ok("");
        });

        // profile by phone; ERROR_NOT_FOUND when nobody has registered the number
        route("GET", "users", call -> {
            JsonObject user = findUser(call.param("phone"));
            if (user == null) {
                return error(ERROR_NOT_FOUND, "用户不存在");
            }
            JsonObject profile = new JsonObject();
            profile.add("userId", user.get("userId"));
            profile.add("phone", user.get("phone"));
            profile.add("userName", user.get("userName"));
            return ok(profile);
        });
    }

    static JsonObject findUser(String phone) {
        if (phone == null) {
            return null;
        }
        for (JsonElement element : model().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    static JsonObject findBiz(int bizId) {
        for (JsonElement element : model().getAsJsonArray("bizs")) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == bizId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the login answers: the user and the stores the user belongs to. */
    private static JsonObject loginData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.add("userName", user.get("userName"));
        JsonArray bizInfos = new JsonArray();
        for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
            JsonObject biz = findBiz(bizId.getAsInt());
            if (biz != null) {
                JsonObject info = biz.deepCopy();
                // the app reads the settings as a JSON string
                info.addProperty("bizSettings", biz.get("bizSettings").toString());
                bizInfos.add(info);
            }
        }
        data.add("bizInfos", bizInfos);
        data.add("satisfactionSurvey", user.get("satisfactionSurvey"));
        return data;
    }
}
