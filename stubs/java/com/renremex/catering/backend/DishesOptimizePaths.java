package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.renremex.catering.backend.BackendStandIn.ERROR_BAD_REQUEST;
import static com.renremex.catering.backend.BackendStandIn.ERROR_NOT_FOUND;
import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): dish optimisation, i.e. photos of
 * left-over dishes (ui/find/presenter/DishesOptimize*, app/itk/DishesOptimizeUploadManage,
 * DishesOptimizeListActivity). The store's dish list that an image's details choose from is
 * {@link TalkPaths}' "dishes".
 *
 * <p>Model (stubs/backend/seed-smile.json): "ortData", the photos (id, bizId, userId, userName,
 * ortPhotoUrl, ortPhotoName = the dish, tag 0 unmarked / 1 many left / 2 very many left,
 * localTime), which {@link SyncPaths} also pages out to cache/SyncDishesOptimizeData.
 */
final class DishesOptimizePaths {

    private static final String PHOTO_URL = "http://oss.catering.example/ort/";

    private DishesOptimizePaths() {
    }

    static void register() {
        route("GET", "ort/unmark", call -> ok(photos(call.param("bizId"), null, null, true)));

        route("GET", "ort/byTime", call -> ok(photos(call.param("bizId"), call.param("startTime"),
                call.param("endTime"), false)));

        // multipart: bizId, ortPhoto (the file), localTime; answers the new photo
        route("POST", "ort", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            String bizId = call.param("bizId");
            String file = call.param("ortPhoto");
            if (bizId == null || file == null || file.isEmpty()) {
                return error(ERROR_BAD_REQUEST, "缺少参数");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("id", SmilePaths.nextId("ortData", "id"));
            photo.addProperty("bizId", Integer.parseInt(bizId));
            photo.addProperty("userId", user.get("userId").getAsInt());
            photo.add("userName", user.get("userName"));
            photo.addProperty("ortPhotoUrl", PHOTO_URL + bizId + "/" + file);
            photo.addProperty("ortPhotoName", "");
            photo.addProperty("tag", 0);
            photo.addProperty("localTime", call.param("localTime"));
            SmilePaths.array("ortData").add(photo);
            return ok(photo);
        });

        route("PATCH", "ort", call -> {
            JsonObject photo = find(call.param("ortId"));
            String tag = call.param("tag");
            if (photo == null) {
                return error(ERROR_NOT_FOUND, "图片不存在");
            }
            if (tag == null || !tag.matches("[012]")) {
                return error(ERROR_BAD_REQUEST, "参数错误");
            }
            photo.addProperty("ortPhotoName", call.param("ortPhotoName") == null ? "" : call.param("ortPhotoName"));
            photo.addProperty("tag", Integer.parseInt(tag));
            return ok(photo);
        });

        route("DELETE", "ort", call -> {
            JsonArray all = SmilePaths.array("ortData");
            JsonObject photo = find(call.param("ortId"));
            if (photo == null) {
                return error(ERROR_NOT_FOUND, "图片不存在");
            }
            all.remove(photo);
            return ok(null);
        });
    }

    private static JsonObject find(String id) {
        for (JsonElement element : SmilePaths.array("ortData")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store's photos, newest first: unmarked ones only, or those with start <= time < end. */
    private static JsonArray photos(String bizId, String start, String end, boolean unmarked) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : SmilePaths.byBiz("ortData", bizId)) {
            JsonObject photo = element.getAsJsonObject();
            String time = photo.get("localTime").getAsString();
            if (unmarked ? photo.get("tag").getAsInt() == 0
                    : (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) < 0)) {
                found.add(photo);
            }
        }
        found.sort((a, b) -> b.get("localTime").getAsString().compareTo(a.get("localTime").getAsString()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }
}
