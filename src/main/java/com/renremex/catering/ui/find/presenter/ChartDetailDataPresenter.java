/*
 * Filters the average serving-time rows of the shared multi-day report held by CurrentReport and
 * hands the result to the view. Each getAvgFoodTimeBy method copies matching rows into a new list
 * and sorts it with the longest service time first. It calls getReportDone even when reading the
 * report fails. getDec then asks the evaluations/ByDataIds endpoint for descriptions of the
 * timeout rows and writes them into those same row objects before calling getDescribeDone.
 * setDataDescribe posts one new description, wrapped with the stored nickname and the current
 * local time, to the evaluations endpoint.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.view.ChartDetailDataView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter bound to one ChartDetailDataView through attachView in the constructor; filtered
 * lists, descriptions and loading state all go back through mView.
 */
public class ChartDetailDataPresenter extends BasePresenter<ChartDetailDataView> {

    public ChartDetailDataPresenter(ChartDetailDataView view){
        attachView(view);
    }

    /**
     * Keeps rows whose service id, read as epoch milliseconds, falls in the business day from
     * 04:00 on the given yyyy-MM-dd day to 04:00 on the next day, the end exclusive. A
     * non-numeric service id ends the scan, and rows collected before it are still delivered.
     */
    public void getAvgFoodTimeByTime(String time){
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            // If the report or its list is null, the resulting exception is caught below and an
            // empty list is still sorted and delivered.
            List<AverageTimeModel> TempList = CurrentReport.getInstance().getMultiReport()
                    .getList_ave_food_time();
            // Both bounds are parsed in the device's default time zone. If the day text does not
            // parse, getPlusTime returns an empty string and both bounds become 0, so the window
            // [0, 0) matches no row.
            long startTime = dateTotimeStemp(time + " " + "04:00:00");
            long endTime = dateTotimeStemp(getPlusTime(time,1) + " " + "04:00:00");
            for (int i = 0; i < TempList.size(); i++) {
                AverageTimeModel averageTimeModel = TempList.get(i);
                long time_ol = Long.parseLong(averageTimeModel.getService_id());
                if (time_ol >= startTime && time_ol < endTime) {
                    mList.add(averageTimeModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting comes after the catch, so a partial list collected before an exception still
        // reaches the view in order.
        sortList(mList);
        mView.getReportDone(mList);
    }
    public void getAvgFoodTimeByTable(String tableName){
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            List<AverageTimeModel> TempList = CurrentReport.getInstance().getMultiReport()
                    .getList_ave_food_time();
            for (int i = 0; i < TempList.size(); i++) {
                AverageTimeModel averageTimeModel = TempList.get(i);
                // The match is exact and case-sensitive. A row whose table name is null throws
                // here and ends the scan, but the rows already collected are kept.
                if (averageTimeModel.getTable_name().equals(tableName)) {
                    mList.add(averageTimeModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortList(mList);
        mView.getReportDone(mList);
    }

    /**
     * Minute band on service time: startInt 5 and endInt 10 keep rows with 300 <= service time <
     * 600, limited to one table region. The lower bound is inclusive and the upper bound is
     * exclusive.
     */
    public void getAvgFoodTimeByItem(int endInt, int startInt, int areaId){
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            List<AverageTimeModel> TempList = CurrentReport.getInstance().getMultiReport()
                    .getList_ave_food_time();
            for (int i = 0; i < TempList.size(); i++) {
                AverageTimeModel averageTimeModel = TempList.get(i);
                if (averageTimeModel.getService_time() >= startInt * 60
                        && averageTimeModel.getService_time() < endInt * 60
                        && averageTimeModel.getTableRegion() == areaId) {
                    mList.add(averageTimeModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortList(mList);
        mView.getReportDone(mList);
    }

    /**
     * Keeps rows whose timeout flag is set and whose table region equals areaId, with no time or
     * band limit.
     */
    public void getAvgFoodTimeByTimeout(int areaId){
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            List<AverageTimeModel> TempList = CurrentReport.getInstance().getMultiReport()
                    .getList_ave_food_time(); for (int i = 0; i < TempList.size(); i++) {
                AverageTimeModel averageTimeModel = TempList.get(i);
                if (averageTimeModel.isTimeout() && averageTimeModel.getTableRegion()
                        == areaId) {
                    mList.add(averageTimeModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortList(mList);
        mView.getReportDone(mList);
    }

    /**
     * Shows loading, then sends the cloud ids of the timeout rows only. The same list object is
     * later filled and passed to getDescribeDone, so rows that are not timeouts keep whatever
     * description they already had.
     */
    public void getDec(final Context context, final List<AverageTimeModel> mList){
        mView.showLoading();
        try {
            JSONArray dataIdArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isTimeout()) {
                    dataIdArray.put(mList.get(i).getCloud_id());
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataIds", dataIdArray);
            // The request is tagged with this presenter, so OkGo can find it by that tag.
            OkGo.<String>post(Api.getApiPrefix() + "evaluations/ByDataIds")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden before parsing. parseJson swallows its own
                                // errors, so getDescribeDone still fires with the list even when
                                // the body is malformed.
                                mView.hideLoading();
                                parseJson(response.body(), mList);
                                mView.getDescribeDone(mList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network or HTTP error only loading is hidden; getDescribeDone
                            // is not called and the list is left unchanged.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one description for the row identified by itemId. dataId is sent as a string, and the
     * describe field holds a JSON text built by the private getDec overload rather than the raw
     * text.
     */
    public void setDataDescribe(Context context, String describe, String itemId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataId", itemId);
            jsonObject.put("describe", getDec(context, describe));
            jsonObject.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            OkGo.<String>post(Api.getApiPrefix() + "evaluations")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                // Only errorCode 0 counts as saved. Any other code only hides
                                // loading, with no callback to the view.
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.setDescribeDone();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The String argument selects this private overload, not the public list one. It wraps the
     * text with the nickname stored under KEY_NICK_NAME (empty if none) and the current local
     * time, and returns an empty string if building the JSON fails.
     */
    private String getDec(Context context, String describe){
        String descStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("describe", describe);
            jsonObject.put("user_name", SharedPref.getInstance(context).
                    getString("KEY_NICK_NAME", ""));
            jsonObject.put("local_time", DateKit.getYmdhms(System.currentTimeMillis()));
            descStr = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descStr;
    }

    /**
     * Applies a ByDataIds reply to the rows in place; a nonzero errorCode leaves every row
     * untouched.
     */
    private void parseJson(String body, List<AverageTimeModel> mList){
        try {
            CommonHttpParse commonHttpParse = new CommonHttpParse(body);
            if (commonHttpParse.getErrorCode() == 0) {

                try {
                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int dataId = jsonObject.getInt("dataId");
                        for (int j = 0; j < mList.size(); j++) {
                            // Because of the break below, only the first row with a matching cloud
                            // id is updated. A reply entry without a describe field sets that
                            // row's description to empty.
                            if (mList.get(j).getCloud_id() == dataId) {
                                try {
                                    mList.get(j).setDescribe(jsonObject.getString("describe"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mList.get(j).setDescribe("");
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the array, such as an entry without dataId, clears
                    // the description of every row. This includes rows already filled by earlier
                    // entries.
                    e.printStackTrace();
                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).setDescribe("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts by service time, longest first: times 120, 300 and 60 become 300, 120, 60.
     * Collections.sort is stable, so equal times keep their filtered order.
     */
    private void sortList(List<AverageTimeModel> mList) {
        // 时间逆序排序
        if (mList.size() > 0) {
            Collections.sort(mList, new Comparator() {
                public int compare(Object arg0, Object arg1) {
                    AverageTimeModel user0 = (AverageTimeModel) arg0;
                    AverageTimeModel user1 = (AverageTimeModel) arg1;
                    int flag = 0;
                    if (user0.getService_time() > user1.getService_time()) {
                        flag = -1;

                    } else if (user0.getService_time() < user1.getService_time()) {
                        flag = 1;
                    }
                    return flag;
                }
            });
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch milliseconds. A parse failure
     * returns 0 rather than throwing.
     */
    private long dateTotimeStemp(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds addDay days to a yyyy-MM-dd date. Calendar carries across months and years, so the last
     * day of a month plus 1 gives the first day of the next. Returns an empty string when the
     * input does not parse.
     */
    private String getPlusTime(String timeDay, int addDay) {
        String result = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dd = df.parse(timeDay);
            // 实例化日历类
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dd);
            // 增删天数：正负
            calendar.add(Calendar.DAY_OF_YEAR, addDay);
            dd = calendar.getTime();
            result = df.format(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
