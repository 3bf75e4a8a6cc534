package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.model;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the record lists that the cache/Sync*
 * classes and cache/LotteryDataCache copy into the local database page by page. The model keeps
 * them under "syncRecords", one array per path, each record with its "id", "bizId" and
 * "localTime" ("yyyy-MM-dd HH:mm:ss"); "surveyQuestions" holds the survey questions per store.
 *
 * <p>A request names the store (bizId) and the last id the app holds (startId). Without startTime
 * it gets the records above startId, oldest first; with startTime, the records below startId from
 * that time on, newest first. A page holds at most {@link #PAGE} records; error 22 tells the app
 * that more follow.
 */
final class SyncPaths {

    static final int PAGE = 50;
    static final int MORE = 22;

    private static final String[] PATHS = {"rawData", "ortData", "dishOutOfStockRecords/biz",
            "urgedDishRecords/biz", "surveyResults", "awardRecords"};

    private SyncPaths() {
    }

    static void register() {
        for (final String path : PATHS) {
            route("GET", path, call -> page(path, call));
        }
        route("GET", "surveyQuestions/report", call -> {
            String bizId = call.param("bizId");
            JsonArray questions = new JsonArray();
            JsonArray all = model().has("surveyQuestions") ? model().getAsJsonArray("surveyQuestions") : new JsonArray();
            for (JsonElement element : all) {
                if (element.getAsJsonObject().get("bizId").getAsString().equals(bizId)) {
                    questions.add(element);
                }
            }
            return ok(questions);
        });
    }

    private static JsonObject page(String path, BackendStandIn.Call call) {
        String bizId = call.param("bizId");
        String startId = call.param("startId");
        if (bizId == null || startId == null) {
            return error(ERROR_BAD_REQUEST, "缺少参数");
        }
        long start = Long.parseLong(startId);
        String startTime = call.param("startTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : records(path)) {
            JsonObject record = element.getAsJsonObject();
            long id = record.get("id").getAsLong();
            if (!record.get("bizId").getAsString().equals(bizId)) {
                continue;
            }
            boolean wanted = startTime == null ? id > start
                    : id < start && record.get("localTime").getAsString().compareTo(startTime) >= 0;
            if (wanted) {
                found.add(record);
            }
        }
        final int sign = startTime == null ? 1 : -1;
        found.sort((a, b) -> sign * Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = 0; i < found.size() && i < PAGE; i++) {
            page.add(found.get(i));
        }
        JsonObject answer;
        if (path.equals("rawData")) {
            // the call data comes wrapped in an object
            JsonObject data = new JsonObject();
            data.add("rawData", page);
            answer = ok(data);
        } else {
            answer = ok(page);
        }
        if (found.size() > PAGE) {
            answer.addProperty("error", MORE);
        }
        return answer;
    }

    private static JsonArray records(String path) {
        JsonObject all = model().has("syncRecords") ? model().getAsJsonObject("syncRecords") : new JsonObject();
        JsonArray found = new JsonArray();
        if (all.has(path)) {
            found.addAll(all.getAsJsonArray(path));
        }
        // an area's own seed may keep its records at the top level, under the path's name
        if (model().has(path) && model().get(path).isJsonArray()) {
            found.addAll(model().getAsJsonArray(path));
        }
        return found;
    }
}
