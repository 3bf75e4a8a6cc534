package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the diner sound tools of the Find
 * tab. The survey questions of a store ("surveyQuestions", the same list that SyncPaths answers
 * for the report), its lottery awards ("awardOptions"), its appointed award ("unofficiallyAwards",
 * one config per store), its advertisements ("advertisements"), and the survey and direct-dial
 * switches, read from the store's "bizSettings" (surveyEnable, expressEnable; absent means off).
 * Seeded from stubs/backend/seed-diner.json.
 */
final class DinerPaths {

    private DinerPaths() {
    }

    static void register() {
        // {surveySwitch, currentStatus}: the survey switch and the appointed award's status
        route("GET", "settings/survey/*", call -> {
            JsonObject biz = AccountPaths.findBiz(Integer.parseInt(call.rest()));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("surveySwitch", setting(biz, "surveyEnable"));
            data.addProperty("currentStatus", appointConfig(biz.get("bizId").getAsInt()).get("currentStatus").getAsInt());
            return ok(data);
        });
        route("GET", "settings/express/*", call -> {
            JsonObject biz = AccountPaths.findBiz(Integer.parseInt(call.rest()));
            if (biz == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("expressSwitch", setting(biz, "expressEnable"));
            return ok(data);
        });

        surveyQuestions();
        awards();
        advertisements();
    }

    private static void surveyQuestions() {
        route("GET", "surveyQuestions/byBiz", call -> ok(byBiz("surveyQuestions", call.param("bizId"))));
        // {bizId, question, answerType, optionOne..optionFour}
        route("POST", "surveyQuestions", call -> {
            String question = call.param("question");
            if (call.param("bizId") == null || question == null || question.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "题目不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("bizId", Integer.parseInt(call.param("bizId")));
            row.addProperty("questionId", nextId("surveyQuestions", "questionId"));
            row.addProperty("selectedStatus", 0);
            copyQuestion(call, row);
            array("surveyQuestions").add(row);
            return ok(row);
        });
        route("PATCH", "surveyQuestions", call -> {
            JsonObject row = find("surveyQuestions", "questionId", call.param("questionId"));
            if (row == null) {
                return error(ERROR_NOT_FOUND, "问题不存在");
            }
            copyQuestion(call, row);
            return ok(row);
        });
        route("DELETE", "surveyQuestions", call -> remove("surveyQuestions", "questionId", call.param("questionId"), "问题不存在"));
        route("PATCH", "surveyQuestions/selectedStatus", call -> {
            JsonObject row = find("surveyQuestions", "questionId", call.param("questionId"));
            if (row == null) {
                return error(ERROR_NOT_FOUND, "问题不存在");
            }
            row.addProperty("selectedStatus", Integer.parseInt(call.param("selectedStatus")));
            return ok("");
        });
    }

    private static void copyQuestion(BackendStandIn.Call call, JsonObject row) {
        row.addProperty("question", call.param("question"));
        row.addProperty("answerType", call.param("answerType") == null ? 1 : Integer.parseInt(call.param("answerType")));
        for (String key : new String[]{"optionOne", "optionTwo", "optionThree", "optionFour"}) {
            row.addProperty(key, call.param(key) == null ? "" : call.param(key));
        }
    }

    private static void awards() {
        route("GET", "awardOptions/byBiz", call -> ok(byBiz("awardOptions", call.param("bizId"))));
        // {bizId, name, probability, quantity, duration, executeStartTime, executeEndTime, description}
        route("POST", "awardOptions", call -> {
            if (call.param("bizId") == null || isEmpty(call.param("name"))) {
                return error(ERROR_BAD_REQUEST, "请输入奖品名称");
            }
            int bizId = Integer.parseInt(call.param("bizId"));
            int probability = Integer.parseInt(call.param("probability"));
            if (probabilityOf(bizId, -1) + probability > 100) {
                return error(ERROR_BAD_REQUEST, "所有奖项中奖概率之和不得大于100");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId("awardOptions", "id"));
            row.addProperty("bizId", bizId);
            row.addProperty("isSpare", 0);
            copyAward(call, row);
            array("awardOptions").add(row);
            return ok(row);
        });
        // the same fields with awardId in place of bizId
        route("PATCH", "awardOptions", call -> {
            JsonObject row = find("awardOptions", "id", call.param("awardId"));
            if (row == null) {
                return error(ERROR_NOT_FOUND, "奖项不存在");
            }
            int probability = Integer.parseInt(call.param("probability"));
            if (probabilityOf(row.get("bizId").getAsInt(), row.get("id").getAsInt()) + probability > 100) {
                return error(ERROR_BAD_REQUEST, "所有奖项中奖概率之和不得大于100");
            }
            copyAward(call, row);
            return ok(row);
        });
        route("DELETE", "awardOptions", call -> remove("awardOptions", "id", call.param("awardId"), "奖项不存在"));
        // {bizId, awardId}: that award becomes the store's only spare award; awardId 0 clears it
        route("PATCH", "awardOptions/spare", call -> {
            JsonObject chosen = find("awardOptions", "id", call.param("awardId"));
            boolean clear = "0".equals(call.param("awardId"));
            if (!clear && (chosen == null || !chosen.get("bizId").getAsString().equals(call.param("bizId")))) {
                return error(ERROR_NOT_FOUND, "奖项不存在");
            }
            for (JsonElement element : byBiz("awardOptions", call.param("bizId"))) {
                element.getAsJsonObject().addProperty("isSpare", element == chosen ? 1 : 0);
            }
            return ok("");
        });

        route("GET", "unofficiallyAward", call -> {
            if (AccountPaths.findBiz(Integer.parseInt(call.param("bizId"))) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            return ok(appointConfig(Integer.parseInt(call.param("bizId"))));
        });
        // {bizId, deviceId, awardId, whichPeople, duration, unofficiallyAwardEnable}
        route("POST", "unofficiallyAward", call -> {
            if (AccountPaths.findBiz(Integer.parseInt(call.param("bizId"))) == null) {
                return error(ERROR_NOT_FOUND, "门店不存在");
            }
            JsonObject config = appointConfig(Integer.parseInt(call.param("bizId")));
            int enable = Integer.parseInt(call.param("unofficiallyAwardEnable"));
            if (enable == 1 && config.get("unofficiallyAwardEnable").getAsInt() != 1) {
                // switching on starts the timing
                config.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            config.addProperty("unofficiallyAwardEnable", enable);
            config.addProperty("currentStatus", enable == 1 ? 1 : 0);
            config.addProperty("deviceName", deviceName(call.param("deviceId"), config));
            config.addProperty("deviceId", call.param("deviceId") == null ? "" : call.param("deviceId"));
            JsonObject award = find("awardOptions", "id", call.param("awardId"));
            config.addProperty("awardId", award == null ? 0 : award.get("id").getAsInt());
            config.addProperty("awardName", award == null ? "" : award.get("name").getAsString());
            config.addProperty("whichPeople", Integer.parseInt(call.param("whichPeople")));
            config.addProperty("duration", Integer.parseInt(call.param("duration")));
            return ok("");
        });
    }

    private static void copyAward(BackendStandIn.Call call, JsonObject row) {
        row.addProperty("name", call.param("name"));
        row.addProperty("probability", Integer.parseInt(call.param("probability")));
        row.addProperty("quantity", Integer.parseInt(call.param("quantity")));
        row.addProperty("duration", Integer.parseInt(call.param("duration")));
        row.addProperty("executeStartTime", call.param("executeStartTime"));
        row.addProperty("executeEndTime", call.param("executeEndTime"));
        row.addProperty("description", call.param("description") == null ? "" : call.param("description"));
    }

    /** The summed probability of a store's awards, leaving out the one with the given id. */
    private static int probabilityOf(int bizId, int leaveOut) {
        int total = 0;
        for (JsonElement element : byBiz("awardOptions", String.valueOf(bizId))) {
            if (element.getAsJsonObject().get("id").getAsInt() != leaveOut) {
                total += element.getAsJsonObject().get("probability").getAsInt();
            }
        }
        return total;
    }

    /** The store's appointed-award config, made switched off on first use. */
    private static JsonObject appointConfig(int bizId) {
        JsonObject config = find("unofficiallyAwards", "bizId", String.valueOf(bizId));
        if (config == null) {
            config = new JsonObject();
            config.addProperty("bizId", bizId);
            config.addProperty("unofficiallyAwardEnable", 0);
            config.addProperty("currentStatus", 0);
            config.addProperty("deviceId", "");
            config.addProperty("deviceName", "");
            config.addProperty("awardId", 0);
            config.addProperty("awardName", "");
            config.addProperty("whichPeople", 1);
            config.addProperty("duration", 30);
            config.addProperty("startTime", "");
            array("unofficiallyAwards").add(config);
        }
        return config;
    }

    /** A table's name from the store's devices (any seeded list keyed by deviceId), else the old name. */
    private static String deviceName(String deviceId, JsonObject config) {
        if (isEmpty(deviceId)) {
            return "";
        }
        if (deviceId.equals(config.get("deviceId").getAsString())) {
            return config.get("deviceName").getAsString();
        }
        for (String key : new String[]{"tables", "callerDevices"}) {
            JsonObject device = find(key, "deviceId", deviceId);
            if (device != null && device.has("deviceName")) {
                return device.get("deviceName").getAsString();
            }
        }
        return deviceId;
    }

    private static void advertisements() {
        route("GET", "advertisements/byBiz", call -> ok(byBiz("advertisements", call.param("bizId"))));
        // multipart {bizId, advContent, advBackground (the picture file)}
        route("POST", "advertisements", call -> {
            if (call.param("bizId") == null || isEmpty(call.param("advBackground"))) {
                return error(ERROR_BAD_REQUEST, "缺少广告图片");
            }
            JsonObject row = new JsonObject();
            int id = nextId("advertisements", "id");
            row.addProperty("id", id);
            row.addProperty("bizId", Integer.parseInt(call.param("bizId")));
            row.addProperty("advContent", call.param("advContent") == null ? "" : call.param("advContent"));
            row.addProperty("advBackgroundPath", "http://oss.catering.example/adv/" + call.param("advBackground"));
            row.addProperty("advSelectedStatus", 0);
            array("advertisements").add(row);
            return ok(row);
        });
        route("DELETE", "advertisements", call -> remove("advertisements", "id", call.param("advId"), "广告不存在"));
        // {bizId, advIds: [...]}: exactly these are shown
        route("PATCH", "advertisements/selectedStatus", call -> {
            if (call.json == null || !call.json.isJsonObject() || !call.json.getAsJsonObject().has("advIds")) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            JsonArray ids = call.json.getAsJsonObject().getAsJsonArray("advIds");
            for (JsonElement element : byBiz("advertisements", call.param("bizId"))) {
                JsonObject row = element.getAsJsonObject();
                row.addProperty("advSelectedStatus", ids.contains(row.get("id")) ? 1 : 0);
            }
            return ok("");
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static int setting(JsonObject biz, String key) {
        JsonObject settings = biz.has("bizSettings") ? biz.getAsJsonObject("bizSettings") : new JsonObject();
        return settings.has(key) && settings.get(key).getAsInt() == 1 ? 1 : 0;
    }

    static JsonArray array(String key) {
        if (!model().has(key)) {
            model().add(key, new JsonArray());
        }
        return model().getAsJsonArray(key);
    }

    private static JsonArray byBiz(String key, String bizId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : array(key)) {
            if (element.getAsJsonObject().get("bizId").getAsString().equals(bizId)) {
                rows.add(element);
            }
        }
        return rows;
    }

    private static JsonObject find(String key, String idKey, String id) {
        if (id == null || !model().has(key)) {
            return null;
        }
        for (JsonElement element : array(key)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has(idKey) && row.get(idKey).getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject remove(String key, String idKey, String id, String missing) {
        Iterator<JsonElement> it = array(key).iterator();
        while (id != null && it.hasNext()) {
            if (it.next().getAsJsonObject().get(idKey).getAsString().equals(id)) {
                it.remove();
                return ok("");
            }
        }
        return error(ERROR_NOT_FOUND, missing);
    }

    private static int nextId(String key, String idKey) {
        int max = 0;
        for (JsonElement element : array(key)) {
            max = Math.max(max, element.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }
}
