/*
 * Keeps a local copy of a store's lottery award records in step with the server's awardRecords
 * endpoint. Both sync methods page through requests: parseCallDataResponse parses and stores each
 * page, and a returned code of 22 asks for another page, whose startId comes from the lowest or
 * highest local id. The full sync clears the store's rows first, sleeps between pages and reports
 * progress through isContinue; the date-based sync keeps existing rows. lotteryStatistics reads
 * stored rows back for a day window.
 */
package com.renremex.catering.cache;

import android.util.Log;

import com.renremex.catering.api.Api;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.LotteryRawData;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抽奖数据缓存
 */


public class LotteryDataCache{

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile LotteryDataCache mInstance;

    /**
     * True while syncData(int) is still fetching pages. isSyncDone returns the negation of this
     * value.
     */
    volatile boolean isContinue = false;

    private LotteryDataCache() {
    }

    public static LotteryDataCache getInstance() {
        if (mInstance == null) {
            synchronized (LotteryDataCache.class) {
                if (mInstance == null) {
                    mInstance = new LotteryDataCache();
                }
            }
        }

        return mInstance;
    }


    public boolean isSyncDone() {
        return !isContinue;
    }

    /**
     * Blocks the calling thread until paging ends and waits 500 ms before each request, so it
     * belongs off the UI thread. Local rows are deleted first, so each page starts from the local
     * maximum id as it stands after the previous page was stored.
     */
    public void syncData(int storeId) {
        try {
            RealmHelper helper = new RealmHelper();
            helper.deleteAllLotteryRawData(storeId);
            // Set before the loop so isSyncDone reports false for the whole sync, first request
            // included.
            isContinue = true;

            while(isContinue) {
                Thread.sleep(500);

                int resultCode = 0;

                Response response = OkGo.<String>get(Api.getApiPrefix() + "awardRecords")
                        .tag(this)
                        .params("startId", getServiceMaxId(storeId), new boolean[0])
                        .params("bizId", storeId, new boolean[0])
                        .execute();

                int responseCode = response.code();
                if (responseCode == 200) {
                    resultCode = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    Log.i("syncData", "response code:" + responseCode);
                }

                response.close();

                // Only 22 continues; a non-200 reply leaves resultCode at 0 and a parse failure
                // returns 0, so either ends the loop.
                if (resultCode == 22) {
                    isContinue = true;
                } else {
                    isContinue = false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Clears the flag on any failure, an interrupted sleep included, so isSyncDone does
            // not stay false.
            isContinue = false;
        }
    }

    /**
     * Keeps existing rows, does not sleep or touch isContinue, and starts each page from the local
     * minimum id. Returns 1 whenever paging stops normally, even after an error reply, and -1 only
     * when an exception escapes.
     */
    public int syncData(int storeId, String date) {
        try {

            while (true) {
                Response response = OkGo.<String>get(Api.getApiPrefix() + "awardRecords")
                        .tag(this)
                        .params("startId", getServiceMinId(storeId), new boolean[0])
                        .params("bizId", storeId, new boolean[0])
                        .params("startTime", date, new boolean[0])
                        .execute();

                int responseCode = response.code();
                int resultCode = 0;
                if (responseCode == 200) {
                    resultCode = parseCallDataResponse(response.body().string(), storeId);
                } else {
                    Log.i("syncDataByDate", "response code:" + responseCode);
                }

                response.close();

                if (resultCode == 22) {
                    continue;
                }

                break;
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 解析抽奖数据
     */

    private int parseCallDataResponse(String content, int storeId) {
        // If "error" parses but a later step throws, the code is reset to 0, so the caller stops
        // paging when this page stored nothing.
        int resultCode = 0;
        try {
            JSONObject jsonObject = new JSONObject(content);
            resultCode = jsonObject.getInt("error");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<LotteryRawData> resultList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                LotteryRawData data = new LotteryRawData();
                data.setStoreId(storeId);
                data.setLotteryId(object.getInt("awardId"));
                data.setLotteryContent(object.getString("awardName"));
                data.setLotteryStatus(object.getInt("executeStatus"));
                // An empty deviceId string is stored as 0; any other value goes through getInt.
                if (object.getString("deviceId").isEmpty()) {
                    data.setDeviceId(0);
                } else {
                    data.setDeviceId(object.getInt("deviceId"));
                }
                data.setDeviceName(object.getString("deviceName"));
                data.setPhone(object.getString("phone"));
                data.setWxName(object.getString("wxName"));
                data.setLocalTime(DateKit.strToDate(object.getString("localTime")));
                resultList.add(data);
            }
            // Stored only after every item has parsed, so one bad item discards the whole page.
            new RealmHelper().addLotteryRawDatas(resultList);

        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 0;
        }

        return resultCode;
    }

    /**
     * 根据bizID获取本地数据库的最小id
     */
    private String getServiceMinId(int bizId) {
        return String.valueOf(new RealmHelper().selectLotteryRawDataMinDataId(bizId));
    }

    /**
     * 根据bizID获取本地数据库的最大id
     */
    private String getServiceMaxId(int bizId) {
        return String.valueOf(new RealmHelper().selectLotteryRawDataMaxDataId(bizId));
    }


    /**
     * 抽奖结果数据统计
     */
    public List<LotteryRawData> lotteryStatistics(int storeId, String startTime, String endTime) {
        // Bounds run from 04:00:00 on the start day to 04:00:00 on the day
        // DateKit.reduceDay(endTime, 1) returns, so both inputs must be day strings with no time
        // part.
        startTime += " 04:00:00";
        endTime = DateKit.reduceDay(endTime, 1) + " 04:00:00";
        return new RealmHelper().selectLotteryRawData(storeId, startTime, endTime);
    }

}
