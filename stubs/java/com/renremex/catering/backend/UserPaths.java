package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the user's achievements and the
 * chat-bot the robot customer service screen posts to (an outside bot API, answered here too).
 * The model keeps "achievementTypes" (every achievement that can be earned), "bizAchievements"
 * (bizId, achievementType, localTime), "userAchievements" (phone, achievementType, localTime) and
 * "robotAnswers" (keywords that must all occur in a question, and the answer fields the app reads).
 */
final class UserPaths {

    /** Category of an achievement earned by a store and by a user. */
    private static final int CATEGORY_BIZ = 1;
    private static final int CATEGORY_USER = 2;

    private UserPaths() {
    }

    static void register() {
        // every achievement that can be earned
        route("GET", "achievement", call -> ok(model().getAsJsonArray("achievementTypes")));

        // what the logged-in user and the user's stores have earned
        route("GET", "achievements", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray bizAchievement = new JsonArray();
            for (JsonElement element : model().getAsJsonArray("bizAchievements")) {
                JsonObject record = element.getAsJsonObject();
                int bizId = record.get("bizId").getAsInt();
                if (user.getAsJsonArray("bizIds").contains(record.get("bizId"))) {
                    JsonObject biz = AccountPaths.findBiz(bizId);
                    JsonObject data = achievementData(record, CATEGORY_BIZ);
                    data.addProperty("bizId", bizId);
                    data.add("bizName", biz == null ? null : biz.get("bizName"));
                    bizAchievement.add(data);
                }
            }
            JsonArray userAchievement = new JsonArray();
            for (JsonElement element : model().getAsJsonArray("userAchievements")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("phone").getAsString().equals(user.get("phone").getAsString())) {
                    userAchievement.add(achievementData(record, CATEGORY_USER));
                }
            }
            JsonObject data = new JsonObject();
            data.add("bizAchievement", bizAchievement);
            data.add("userAchievement", userAchievement);
            return ok(data);
        });

        // the chat-bot: {reqType, perception: {inputText: {text}}, userInfo: {apiKey, userId}};
        // answers {intent: {code}, results: [{groupType, resultType, values: {text}}]}, where a
        // known question's text is the JSON the app reads (contentText, contentVideo, ...)
        route("POST", "/openapi/api/v2", call -> {
            String text = null;
            if (call.json != null && call.json.isJsonObject()) {
                JsonObject perception = call.json.getAsJsonObject().getAsJsonObject("perception");
                if (perception != null && perception.getAsJsonObject("inputText") != null
                        && perception.getAsJsonObject("inputText").has("text")) {
                    text = perception.getAsJsonObject("inputText").get("text").getAsString();
                }
            }
            JsonObject answer = new JsonObject();
            JsonObject intent = new JsonObject();
            JsonArray results = new JsonArray();
            answer.add("intent", intent);
            answer.add("results", results);
            if (text == null || text.trim().isEmpty()) {
                // the bot's code for a request without input text
                intent.addProperty("code", 5000);
                return answer;
            }
            JsonObject best = null;
            int bestCount = 0;
            for (JsonElement element : model().getAsJsonArray("robotAnswers")) {
                JsonObject candidate = element.getAsJsonObject();
                JsonArray keywords = candidate.getAsJsonArray("keywords");
                boolean all = true;
                for (JsonElement keyword : keywords) {
                    all &= text.contains(keyword.getAsString());
                }
                if (all && keywords.size() > bestCount) {
                    best = candidate;
                    bestCount = keywords.size();
                }
            }
            String reply;
            if (best != null) {
                JsonObject content = best.deepCopy();
                content.remove("keywords");
                reply = content.toString();
            } else {
                // chit-chat: a plain sentence, as the bot gives when nothing was taught for it
                reply = "我还不太明白“" + text + "”是什么意思，换个说法试试吧。";
            }
            intent.addProperty("code", 10004);
            JsonObject values = new JsonObject();
            values.addProperty("text", reply);
            JsonObject result = new JsonObject();
            result.addProperty("groupType", 1);
            result.addProperty("resultType", "text");
            result.add("values", values);
            results.add(result);
            return answer;
        });
    }

    /** An earned achievement in the shape of the app's AchievementData. */
    private static JsonObject achievementData(JsonObject record, int category) {
        int type = record.get("achievementType").getAsInt();
        JsonObject data = new JsonObject();
        data.add("achievementId", record.get("achievementId"));
        data.addProperty("achievementType", type);
        for (JsonElement element : model().getAsJsonArray("achievementTypes")) {
            JsonObject achievement = element.getAsJsonObject();
            if (achievement.get("achievementType").getAsInt() == type) {
                data.add("achievementName", achievement.get("achievementName"));
                data.add("achievementDesc", achievement.get("achievementDesc"));
            }
        }
        data.add("localTime", record.get("localTime"));
        data.addProperty("achievementCategory", category);
        return data;
    }
}
