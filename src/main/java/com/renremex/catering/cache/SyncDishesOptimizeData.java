/*
 * Pulls a store's dish optimization photo records from the server page by page and saves them to
 * the local Realm database. Each request names the store and a starting id read from the cached
 * rows. An error code of 22 in the response body asks for another page, and any other code or HTTP
 * status ends the loop. The full refresh first empties the store's cached rows and pages forward
 * from the highest cached id. The time-based pull keeps existing rows and sends the lowest cached
 * id with a start time. A parse failure here is rethrown and ends the pull through the caller's
 * catch.
 */
package com.renremex.catering.cache;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.DishesOptimizeData;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;

/**
 * 同步菜品优化数据
 */
public class SyncDishesOptimizeData {

    private final static String TAG = "SyncDishesOptimizeData";

    private static volatile SyncDishesOptimizeData mInstance;

    /**
     * Loop flag of the full refresh; as an instance field of the singleton it is shared by every
     * caller.
     */
    boolean isContinue = false;

    public static SyncDishesOptimizeData getInstance() {
        if (mInstance == null) {
            synchronized (SyncDishesOptimizeData.class) {
                if (mInstance == null) {
                    mInstance = new SyncDishesOptimizeData();
                }
            }
        }
        return mInstance;
    }

    private SyncDishesOptimizeData() {

    }

    /**
     * 清空本地数据后拉取菜品优化数据
     */
    public void syncData(int storeId) {
        try {
            RealmHelper realmHelper = new RealmHelper();
            // Deleting first makes this pull rebuild the store's rows from what the server returns
            // rather than merge with the old ones.
            realmHelper.deleteAllDishesOptimizeData(storeId);
            isContinue = true;
            while (isContinue) {
                // A 100 ms pause before each page, the first included, spaces out the requests.
                Thread.sleep(100);
                int code = 0;
                Response response = null;
                HttpParams httpParams = new HttpParams();
                // Recomputed on every pass, so after a page stores ids up to, say, 340, the next
                // request sends startId "340" and continues from there.
                httpParams.put("startId", getMaxId(storeId));
                httpParams.put("bizId", storeId);
                response = OkGo.get(Api.getApiPrefix() + "ortData")
                        .tag(this)
                        .params(httpParams)
                        .execute();
                code = response.code();
                if (code == 200) {
                    // The body's error code replaces the HTTP status, so a 200 carrying error code
                    // 22 keeps going while any other code stops.
                    code = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    // A non-200 status stays in code and, not being 22, ends the loop after this
                    // page.
                    LogUtil.d(TAG, "response code:" + code);
                }
                response.close();
                // 22 还有数据
                if (code == 22) {
                    //继续请求
                    isContinue = true;
                } else {
                    //请求完毕，取消循环
                    isContinue = false;
                }
            }
        } catch (Exception e) {
            // Any failure, including the RuntimeException from parsing, ends the refresh with
            // whatever pages were already saved.
            e.printStackTrace();
        }
    }

    /**
     * 从指定时间起拉取菜品优化数据
     *
     * @return 1 代表拉取成功，-1 代表拉取失败
     */
    public int syncData(int storeId, String startTime) {
        try {
            int code = 0;
            // A do-while sends at least one request without needing a loop flag set beforehand.
            do {
                Response response = null;
                HttpParams httpParams = new HttpParams();
                // The lowest cached id is read again on every pass, from whatever rows are cached
                // at that moment.
                httpParams.put("startId", getMinId(storeId));
                httpParams.put("bizId", storeId);
                httpParams.put("startTime", startTime);
                response = OkGo.get(Api.getApiPrefix() + "ortData")
                        .tag(this)
                        .params(httpParams)
                        .execute();
                code = response.code();
                if (code == 200) {
                    code = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    LogUtil.d(TAG, "response code:" + code);
                }
                response.close();
            } while (code == 22);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    // 调用数据解析
    private int parseCallDataResponse(String response, int storeId) {
        int code = 0;
        try {
            CommonHttpParse httpParse = new CommonHttpParse(response);
            code = httpParse.getErrorCode();
            JSONArray dataArray = new JSONArray(httpParse.getData());
            List<DishesOptimizeData> dataList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                String jsonData = dataArray.getString(i);
                // Gson maps each item into the bean, which is then copied field by field into the
                // table object together with the store id and the local time parsed by DateKit.
                DishesOptimizeImageBean item = new Gson().fromJson(jsonData, DishesOptimizeImageBean.class);
                DishesOptimizeData dishData = new DishesOptimizeData();
                dishData.setStoreId(storeId);
                dishData.setId(item.getId());
                dishData.setUserId(item.getUserId());
                dishData.setUserName(item.getUserName());
                dishData.setOrtPhotoName(item.getOrtPhotoName());
                dishData.setOrtPhotoUrl(item.getOrtPhotoUrl());
                dishData.setTag(item.getTag());
                dishData.setLocalTime(DateKit.strToDate(item.getLocalTime()));
                dataList.add(dishData);
            }
            RealmHelper realmHelper = new RealmHelper();
            realmHelper.addDishesOptimizeData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing sends the error to the caller's catch instead of returning a code, so a
            // bad page stops the whole pull.
            throw new RuntimeException(e);
        }
        return code;
    }


    // 取出缓存最小的id
    private String getMinId(int storeId) {
        // Reads the lowest cached id for this store and sends it to the server as a decimal
        // string.
        RealmHelper realmHelper = new RealmHelper();
        long id = realmHelper.selectMinDishesOptimizeDataId(storeId);
        return String.valueOf(id);
    }

    // 取出缓存里的最新id
    private String getMaxId(int storeId) {
        RealmHelper realmHelper = new RealmHelper();
        long id = realmHelper.selectMaxDishesOptimizeDataId(storeId);
        return String.valueOf(id);
    }
}
