/*
 * Downloads urged-dish records for every linked store from the server and saves them to the local
 * Realm database, one page at a time. syncData() collects the store ids and hands them to a pooled
 * background task. That task waits five seconds, pages through each store in turn with
 * syncData(int), and then sets the SyncDataToDB done flag. Each page request sends the highest
 * cloud id already saved for that store as startId, and parseCallDataResponse stores the page. A
 * server error code of 22 asks for another page. syncData(int, String) pages the same endpoint
 * from the lowest saved id and adds a start time.
 */
package com.renremex.catering.cache;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.cache.db.table.UrgeDishesData;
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

public class SyncUrgedDishesData {
    private final static String TAG = "SyncUrgedDishesData";
    /**
     * Created lazily under double-checked locking, and volatile makes the fully built instance
     * visible to other threads.
     */
    private volatile static SyncUrgedDishesData mInstance = null;
    /**
     * Loop flag for syncData(int). It lives on the singleton, so every caller of that method reads
     * and writes the same field.
     */
    boolean isContinue;

    public static SyncUrgedDishesData getInstance(){
        if (mInstance == null) {
            synchronized (SyncUrgedDishesData.class) {
                if (mInstance == null){
                    mInstance = new SyncUrgedDishesData();
                }
            }
        }
        return mInstance;
    }

    private SyncUrgedDishesData() {
        isContinue = false;
    }

    /**
     * A failure before the task is submitted still sets the SyncDataToDB done flag, so whoever
     * waits on it is released. Once the task is submitted, the task sets the flag instead.
     */
    public void syncData() {
        try {
            List<Store> storeList = AppController.getStoreProvider().getAllLinkStores();
            List<Integer> list = new ArrayList<Integer>();
            // With no linked stores the list stays empty, so the task only waits and then sets the
            // done flag.
            if (storeList != null) {
                for (Store store : storeList) {
                    list.add(store.getStoreId());
                }
            }
            syncUrgedDishesData(list);
        }catch (Exception e) {
            e.printStackTrace();
            SyncDataToDB.getInstance().setSyncDataDone(true);
        }
    }

    private void syncUrgedDishesData(List<Integer> list) {
        Runnable thread = new SyncDataThread(list);
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(thread);
    }

    private class SyncDataThread implements Runnable {
        private List<Integer> list;
        public SyncDataThread(List<Integer> list) {
            this.list = list;
        }

        @Override
        public void run() {
            try {
                // Waits five seconds before the first request. The done flag below is set whether
                // this loop finishes or throws.
                Thread.sleep(5000);
                for (int i = 0; i < list.size(); i++) {
                    syncData(list.get(i).intValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SyncDataToDB.getInstance().setSyncDataDone(true);
        }
    }

    /**
     * Pages newer records for one store. Each pass re-reads the highest saved cloud id, so the
     * page saved by the previous pass moves startId forward. For example, answers with error codes
     * 22, 22 and 0 give three requests and then stop. A non-200 status or an unparsable page
     * leaves the code at 0, which ends the loop. Exceptions are printed and swallowed.
     */
    public void syncData(int storeId) {

        try {
            isContinue = true;
            while (isContinue) {
                // Pauses 100 ms before every page request, including the first.
                Thread.sleep(100);
                HttpParams params = new HttpParams();
                params.put("startId", getMaxId(storeId));
                params.put("bizId", storeId);
                Response response = OkGo.get( Api.getApiPrefix() + "urgedDishRecords/biz").tag(this).params(params).execute();
                int code = response.code();
                int errorCode = 0;
                if (code == 200) {
                    String body =  response.body().string();
                    errorCode = parseCallDataResponse(body, storeId);
                } else {
                    LogUtil.d(TAG, "response code:" + code);
                }

                response.close();

                if (errorCode == 22) {
                    isContinue = true;
                } else {
                    isContinue = false;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Time-bounded variant that sends the lowest saved cloud id as startId plus startTime, with no
     * pause between pages. It returns 1 once any code other than 22 comes back, including after a
     * non-200 status, and -1 only when an exception escapes the loop.
     */
    public int syncData(int storeId, String time) {

        try {
            while (true) {
                HttpParams params = new HttpParams();
                params.put("startId", getMinId(storeId));
                params.put("bizId", storeId);
                params.put("startTime", time);
                Response response = OkGo.get( Api.getApiPrefix() + "urgedDishRecords/biz").tag(this).params(params).execute();
                int code = response.code();
                int errorCode = 0;
                if (code == 200) {
                    String body =  response.body().string();
                    errorCode = parseCallDataResponse(body, storeId);
                } else {
                    LogUtil.d(TAG, "response code:" + code);
                }

                response.close();

                if (errorCode == 22) {
                    continue;
                } else {
                    return 1;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    /**
     * Saves every record in the page under the given store and returns the server's error code.
     * The list is saved only after all items parse, so one missing field drops the whole page and
     * 0 is returned, which ends the paging loop.
     */
    private int parseCallDataResponse(String body, int storeId) {
        int errorCode = 0;
        try {
            CommonHttpParse parse = new CommonHttpParse(body);
            errorCode = parse.getErrorCode();

            JSONArray array = new JSONArray(parse.getData());
            List<UrgeDishesData> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++){
                JSONObject order = array.getJSONObject(i);

                UrgeDishesData data = new UrgeDishesData();
                data.setStoreId(storeId);
                // The server id becomes the record's cloud id, which getMinId and getMaxId later
                // read back to position the next request.
                data.setCloudId(order.getLong("id"));
                data.setDeviceName(order.getString("deviceName"));
                data.setDeviceId(order.getLong("deviceId"));
                data.setOperationAccount(order.getString("account"));
                data.setOperationAccountName(order.getString("accountName"));
                data.setDishId(order.getInt("dishId"));
                data.setDishCode(order.getString("dishCode"));
                data.setDishName(order.getString("dishName"));
                data.setLocalTime(DateKit.strToDate(order.getString("localTime")));

                list.add(data);
            }

            RealmHelper helper = new RealmHelper();
            helper.addUrgedDishesData(list);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 0;
        }

        return errorCode;
    }


    /**
     * Returns the lowest cloud id stored for the store as a string for the startId parameter,
     * taken as is from RealmHelper.
     */
    private String getMinId (int storeId){
        RealmHelper helper = new RealmHelper();
        long minId = helper.selectMinUrgedDishesDataId(storeId);
        return String.valueOf(minId);
    }

    /**
     * Returns the highest cloud id stored for the store as a string for startId. The next page
     * then continues after what is already saved.
     */
    private String getMaxId (int storeId) {
        RealmHelper helper = new RealmHelper();
        long id = helper.selectMaxUrgedDishesDataId(storeId);
        return String.valueOf(id);
    }

}
