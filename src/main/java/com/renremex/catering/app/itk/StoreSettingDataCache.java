/*
 * Keeps one lazily created, process-wide cache of store system settings, keyed by an integer id.
 * The cache is filled either from a JSON string passed in by the caller or by an asynchronous GET
 * request. The two readers return the cached bean on a hit. On a miss they start a fetch and
 * return null at once, so the first read for an id never yields a value directly. That value
 * arrives only through the optional SettingCallback or a later read. uploadSetting posts changed
 * fields with the id and reports the server's answer to a CommonCallback without touching the
 * cache.
 */
package com.renremex.catering.app.itk;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.callback.SettingCallback;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StoreSettingDataCache {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile StoreSettingDataCache mInstance;
    /**
     * The map is written from network callbacks while other threads may be reading it.
     * ConcurrentHashMap rejects null values, so a null parse result makes put throw.
     */
    private Map<Integer, StoreSystemSettingBean> settingMap = new ConcurrentHashMap<>();

    private StoreSettingDataCache() {
    }

    public static StoreSettingDataCache getInstance() {
        if (mInstance == null) {
            synchronized (StoreSettingDataCache.class) {
                if (mInstance == null) {
                    mInstance = new StoreSettingDataCache();
                }
            }
        }

        return mInstance;
    }

    public void setStoreSetting(int id, String json) {
        // An empty string is ignored, so any entry already cached for the id stays in place.
        if (json.isEmpty()) {
            return;
        }
        // The parsed bean replaces any earlier entry for the same id.
        StoreSystemSettingBean settingBean = new Gson().fromJson(json, StoreSystemSettingBean.class);
        settingMap.put(id, settingBean);
    }

    public StoreSystemSettingBean getStoreSettingById(int id, SettingCallback callback) {
        // On a miss the callback is not called here; fetchSettingById calls it later, after the
        // response arrives, and the caller gets null now.
        if (!settingMap.containsKey(id)) {
            fetchSettingById(id, callback);

            return null;
        }

        // On a hit the callback runs synchronously, before this method returns the same bean.
        if (callback != null) {
            callback.onSuccess(settingMap.get(id));
        }

        return settingMap.get(id);
    }

    public StoreSystemSettingBean getStationSettingByStoreId(int bizId) {
        // Same lookup without a callback: a miss starts a background fetch whose result is only
        // cached, so a later call is needed to see it.
        if (!settingMap.containsKey(bizId)) {
            fetchSettingById(bizId, null);

            return null;
        }
        return settingMap.get(bizId);
    }

    public void fetchSettingById(int bizId, SettingCallback callback) {
        GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "anchorSettings/byBiz")
                .tag(this)
                .params("bizId", bizId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CommonHttpParse httpParse = new CommonHttpParse(response.body());
                    // Error code 0 is the only case that caches and delivers the bean. Any other
                    // code passes the server's message to the callback and leaves the cache
                    // unchanged, so the next read fetches again.
                    if (httpParse.getErrorCode() == 0) {
                        StoreSystemSettingBean settingBean = new Gson().fromJson(httpParse.getData(), StoreSystemSettingBean.class);
                        settingMap.put(bizId, settingBean);
                        if (callback != null) {
                            callback.onSuccess(settingBean);
                        }
                    } else if (callback != null) {
                        callback.onError(httpParse.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures also give an empty message and cache nothing.
                super.onError(response);
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }

    public void uploadSetting(int bizId, Map<String, Object> params, CommonCallback callback) {
        try {
            JSONObject object = new JSONObject();
            // bizId goes in first, so a "bizId" key in params overwrites it. For example, bizId 7
            // with params {"a":1} sends {"bizId":7,"a":1}.
            object.put("bizId", bizId);
            for (String key : params.keySet()) {
                object.put(key, params.get(key));
            }

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "anchorSettings")
                    .tag(this)
                    .upJson(object);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // The callback is used without a null check, so callers must pass one.
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
