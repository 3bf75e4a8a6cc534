/*
 * Pulls a store's raw device records from the server page by page into the local Realm database.
 * The all-stores entry collects linked store ids and queues one thread-pool task, which waits five
 * seconds, pulls each store in turn and then sets SyncDataToDB's done flag. Each request carries
 * the store id and a start id taken from cached rows. Error code 22 in the response body asks for
 * another page; any other code, a non-200 status or a parse failure ends the loop. The forward
 * pull begins after the highest cached id, and the time-based pull sends the lowest cached id with
 * a start time and returns 1 or -1.
 */
package com.renremex.catering.cache;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.cache.db.table.StoreRawData;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步门店原始数据
 */
public class SyncRawData {

    private static volatile SyncRawData mInstance;

    /**
     * Loop flag of the forward pull; as a field of the singleton it is shared by all callers.
     */
    boolean isContinue = false;

    public static SyncRawData getInstance() {
        if (mInstance == null) {
            synchronized (SyncRawData.class) {
                if (mInstance == null) {
                    mInstance = new SyncRawData();
                }
            }
        }
        return mInstance;
    }

    private SyncRawData() {

    }

    /**
     * 数据初始化 取出所有门店循环执行数据拉取
     */
    public void syncData() {
        try {
            // Null from the store provider yields an empty id list, and the queued task then only
            // waits and sets the done flag.
            List<Store> allStores = AppController.getStoreProvider().getAllLinkStores();
            List<Integer> storeIdList = new ArrayList<>();
            if (allStores != null) {
                for (Store store : allStores) {
                    storeIdList.add(store.getStoreId());
                }
            }
            syncTableCallData(storeIdList);
        } catch (Exception e) {
            e.printStackTrace();
            // Only reached if reading the stores fails before queuing, so the done flag does not
            // stay false.
            SyncDataToDB.getInstance().setSyncDataDone(true);
        }
    }

    // 依次调用出数据
    private void syncTableCallData(final List<Integer> list) {
        // The work runs on the shared pool, so syncData() returns before any request is made.
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncDataThread(list));
    }

    private class SyncDataThread implements Runnable {

        private List<Integer> list;

        public SyncDataThread(List<Integer> list) {
            this.list = list;
        }

        @Override
        public void run() {
            try {
                // Five-second delay before the first store's pull starts.
                Thread.sleep(5 * 1000);
                for (int i = 0; i < list.size(); i++) {
                    // Each store is pulled to completion before the next; syncData(int) catches
                    // its own failures, so one store's error does not skip the rest.
                    syncData(list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the loop whether it finished or threw.
            SyncDataToDB.getInstance().setSyncDataDone(true);
        }

    }


    /**
     * 拉取调用数据
     */
    public void syncData(int storeId) {
        try {
            isContinue = true;
            while (isContinue) {
                Thread.sleep(100);
                int code = 0;
                Response response = null;
                HttpParams httpParams = new HttpParams();
                // Recomputed each pass: if the last page stored ids up to 900, the next request
                // sends startId "900".
                httpParams.put("startId", getServiceMaxId(storeId));
                httpParams.put("bizId", storeId);

                response = OkGo.get(Api.getApiPrefix() + "rawData")
                        .tag(this)
                        .params(httpParams)
                        .execute();

                code = response.code();
                if (code == 200) {
                    // The body's error code replaces the HTTP status, so only a parsed page with
                    // code 22 continues.
                    code = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    LogUtil.d("syncTableCallData", "response code:" + code);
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
            // An exception ends this store's pull, keeping the pages already written.
            e.printStackTrace();
        }
    }

    /**
     * 从指定时间起拉取调用数据
     *
     * @return 1 代表拉取成功，-1 代表拉取失败
     */
    public int syncData(int storeId, String startTime) {
        try {
            int code = 0;
            do {
                Response response = null;
                HttpParams httpParams = new HttpParams();
                // The lowest cached id is read again before every request.
                httpParams.put("startId", getServiceMinId(storeId));
                httpParams.put("bizId", storeId);
                httpParams.put("startTime", startTime);
                response = OkGo.get(Api.getApiPrefix() + "rawData")
                        .tag(this)
                        .params(httpParams)
                        .execute();
                code = response.code();
                if (code == 200) {
                    code = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    LogUtil.d("syncDataByDate", "response code:" + code);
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
            JSONObject data = new JSONObject(httpParse.getData());
            JSONArray dataArray = data.getJSONArray("rawData");
            List<StoreRawData> dataList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                StoreRawData tableData = new StoreRawData();
                tableData.setStoreId(storeId);
                tableData.setCloudId(item.getLong("id"));
                tableData.setDeviceName(item.getString("deviceName"));
                tableData.setDeviceType(item.getInt("deviceTypeId"));
                tableData.setServiceId(item.getString("serviceId"));
                tableData.setDeviceRegion(item.getInt("deviceRegion"));
                tableData.setCmd(item.getInt("cmd"));
                tableData.setLocalTime(DateKit.strToDate(item.getString("localTime")));
                dataList.add(tableData);
            }
            RealmHelper realmHelper = new RealmHelper();
            realmHelper.addRawData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 is never 22, so either calling loop stops after this page.
            code = -1;
        }
        return code;
    }


    // 取出缓存最小的id
    private String getServiceMinId(int storeId) {
        RealmHelper realmHelper = new RealmHelper();
        // The lowest cached id for this store, sent to the server as a decimal string.
        long id = realmHelper.selectMinDataId(storeId);
        return String.valueOf(id);
    }

    // 取出缓存里的最新id
    private String getServiceMaxId(int storeId) {
        RealmHelper realmHelper = new RealmHelper();
        long id = realmHelper.selectMaxDataId(storeId);
        return String.valueOf(id);
    }
}
