package com.renremex.catering.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renremex.catering.backend.BackendStandIn.ERROR_SESSION_EXPIRED;
import static com.renremex.catering.backend.BackendStandIn.error;
import static com.renremex.catering.backend.BackendStandIn.ok;
import static com.renremex.catering.backend.BackendStandIn.route;

/**
 * Part of the backend stand-in (see {@link BackendStandIn}): the store list that
 * app/itk/StoreDataCache refreshes the local store table from. The logged-in user's stores
 * ("users".bizIds, found in "bizs") are grouped by their bizType: 2 ownerBiz, 1 managerBiz,
 * 3 unAuthBiz.
 */
final class StorePaths {

    private StorePaths() {
    }

    static void register() {
        route("GET", "bizs", call -> {
            JsonObject user = AccountPaths.findUser(call.sessionPhone());
            if (user == null) {
                return error(ERROR_SESSION_EXPIRED, "登录已过期");
            }
            JsonArray owner = new JsonArray();
            JsonArray manager = new JsonArray();
            JsonArray unAuth = new JsonArray();
            for (JsonElement bizId : user.getAsJsonArray("bizIds")) {
                JsonObject biz = AccountPaths.findBiz(bizId.getAsInt());
                if (biz == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"bizId", "bizName", "anchorStatus", "intercomTeamId",
                        "workingTeamId", "nimAccount"}) {
                    item.add(key, biz.get(key));
                }
                int bizType = biz.get("bizType").getAsInt();
                (bizType == 2 ? owner : bizType == 1 ? manager : unAuth).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("ownerBiz", owner);
            data.add("managerBiz", manager);
            data.add("unAuthBiz", unAuth);
            return ok(data);
        });
    }
}
