/*
 * Builds detail row lists for report screens from JSON text held by the shared CurrentReport, then
 * reads and writes per-row descriptions on the server. getReportData picks the day report, the
 * multi-day report or the Wx service helper by type. It parses that source's detail JSON into
 * ReportDetailBean rows and hands them, with a date range, to the view, or calls getReportFail if
 * reading throws. getDec then fetches descriptions for every row from evaluations/ByDataIds, fills
 * them in place, sorts the rows by table name and calls getDescribeDone. setDataDescribe posts one
 * new description to the evaluations endpoint.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.activity.report.DetailDataActivity;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.ui.find.helper.WxServiceReportHelper;
import com.renremex.catering.ui.find.view.DetailDataView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter bound to a DetailDataView in the constructor; rows, failures and loading state all go
 * back through mView.
 */
public class DetailDataPresenter extends BasePresenter<DetailDataView> {

    /**
     * Day report last read by getReportData; reassigned on each day-type call and read only there.
     */
    private StatisticsDayReport mStatisticsDayReport;
    /**
     * Multi-day report last read by getReportData; reassigned on each multi-day call and read only
     * there.
     */
    private StatisticsMultiReport mStatisticsMultiReport;

    public DetailDataPresenter(DetailDataView view){
        attachView(view);
    }

    /**
     * 获取数据详情
     * @param what 1:日报超时 2:日报正负面评议 3:日报上菜超时 4:多日超时 5:多日正负面评议 6:多日上菜超时 7:微信服务超时
     */
    public void getReportData(int what){
        String timeoutDetailData;
        Exception e;
        // Day cases pass getDateStart() as both start and end, so the view gets a single-day
        // range. Multi-day and Wx cases pass their source's own start and end times.
        switch (what) {
            case DetailDataActivity.TYPE_DAY_TIMEOUT:
                try {
                    mStatisticsDayReport = CurrentReport.getInstance().getDayReport();
                    timeoutDetailData = mStatisticsDayReport.getTimeoutDetailData();
                    mView.getReportDone(parseDetailData(timeoutDetailData), mStatisticsDayReport.getDateStart(),
                            mStatisticsDayReport.getDateStart());
                    break;
                } catch (Exception e2) {
                    e = e2;
                    e.printStackTrace();
                    // getReportFail is reached only when an exception escapes, for example when
                    // the report object is null. Malformed detail JSON never gets here, because
                    // the parse helpers swallow their errors and return whatever rows they read.
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_DAY_NEGATIVE:
                try {
                    mStatisticsDayReport = CurrentReport.getInstance().getDayReport();
                    // Negative entries come first and are marked to show a description; positive
                    // entries follow, marked not to show one.
                    mView.getReportDone(parseNegativeDetailData(mStatisticsDayReport.getNegativeDetailData(),
                            mStatisticsDayReport.getPositiveDetailData()), mStatisticsDayReport.getDateStart(),
                            mStatisticsDayReport.getDateStart());
                    break;
                } catch (Exception e3) {
                    e = e3;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_DAY_FOODTIMEOUT:
                try {
                    mStatisticsDayReport = CurrentReport.getInstance().getDayReport();
                    timeoutDetailData = mStatisticsDayReport.getFoodTimeoutDetailData();
                    mView.getReportDone(parseDetailData(timeoutDetailData), mStatisticsDayReport.getDateStart(), mStatisticsDayReport.getDateStart());
                    break;
                } catch (Exception e4) {
                    e = e4;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_MULTI_TIMEOUT:
                try {
                    mStatisticsMultiReport = CurrentReport.getInstance().getMultiReport();
                    timeoutDetailData = mStatisticsMultiReport.getTimeoutDetailData();
                    mView.getReportDone(parseDetailData(timeoutDetailData),
                            mStatisticsMultiReport.getStartTime(),
                            mStatisticsMultiReport.getEndTime());
                    break;
                } catch (Exception e5) {
                    e = e5;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_MULTI_NEGATIVE:
                try {
                    mStatisticsMultiReport = CurrentReport.getInstance().getMultiReport();
                    mView.getReportDone(parseNegativeDetailData(mStatisticsMultiReport.getNegativeDetailData(),
                            mStatisticsMultiReport.getPositiveDetailData()),
                            mStatisticsMultiReport.getStartTime(),
                            mStatisticsMultiReport.getEndTime());
                    break;
                } catch (Exception e6) {
                    e = e6;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_MULTI_FOODTIMEOUT:
                try {
                    mStatisticsMultiReport = CurrentReport.getInstance().getMultiReport();
                    timeoutDetailData = mStatisticsMultiReport.getFoodTimeoutDetailData();
                    mView.getReportDone(parseDetailData(timeoutDetailData),
                            mStatisticsMultiReport.getStartTime(),
                            mStatisticsMultiReport.getEndTime());
                    break;
                } catch (Exception e7) {
                    e = e7;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            case DetailDataActivity.TYPE_MULTI_WX_TIMEOUT:
                try {
                    // Wx timeout data comes from the helper object, so neither report field is
                    // reassigned in this case.
                    WxServiceReportHelper wxServiceReportHelper = CurrentReport.getInstance().getWxServiceReportHelper();
                    timeoutDetailData = wxServiceReportHelper.getWxServiceTimeoutDetailData();
                    mView.getReportDone(parseDetailData(timeoutDetailData),
                            wxServiceReportHelper.getStartTime(),
                            wxServiceReportHelper.getEndTime());
                    break;
                } catch (Exception e8) {
                    e = e8;
                    e.printStackTrace();
                    mView.getReportFail();
                    break;
                }
            // An unknown type returns without any view callback, so the view gets neither done nor
            // fail.
            default:
                return;
        }
    }

    /**
     * Each element must have device_nick_no, local_time and dataId. The first element missing one
     * stops the loop, and the rows read before it are returned. Text that is not a JSON array
     * yields an empty list.
     */
    private List<ReportDetailBean> parseDetailData(String body){
        List<ReportDetailBean> mList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(body);
            for (int i = 0; i < jsonArray.length(); i++) {
                ReportDetailBean mReportDetail = new ReportDetailBean();
                JSONObject tempObject = jsonArray.getJSONObject(i);
                // device_nick_no becomes the table name used by sortList, and dataId becomes the
                // id later matched against description replies.
                mReportDetail.setTable_name(tempObject.getString("device_nick_no"));
                mReportDetail.setTime(tempObject.getString("local_time"));
                mReportDetail.setId(tempObject.getInt("dataId"));
                // Descriptions start empty until getDec fills them from the server.
                mReportDetail.setDescribe("");
                mList.add(mReportDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * The two arrays are parsed in separate try blocks, so a broken negative array does not block
     * the positive one. For example, two good negatives followed by a bad third entry, plus three
     * positives, give five rows: two showing descriptions and three not.
     */
    private List<ReportDetailBean> parseNegativeDetailData(String bodyNegative, String bodyPositive){
        List<ReportDetailBean> mList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(bodyNegative);
            for (int i = 0; i < jsonArray.length(); i++) {
                ReportDetailBean mReportDetail = new ReportDetailBean();
                JSONObject tempObject = jsonArray.getJSONObject(i);
                mReportDetail.setTable_name(tempObject.getString("device_nick_no"));
                mReportDetail.setTime(tempObject.getString("local_time"));
                mReportDetail.setId(tempObject.getInt("dataId"));
                mReportDetail.setShowDescribe(true);
                mReportDetail.setDescribe("");
                mList.add(mReportDetail);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArrayPositive = new JSONArray(bodyPositive);
            for (int i = 0; i < jsonArrayPositive.length(); i++) {
                ReportDetailBean mReportDetail = new ReportDetailBean();
                JSONObject tempObject = jsonArrayPositive.getJSONObject(i);
                mReportDetail.setTable_name(tempObject.getString("device_nick_no"));
                mReportDetail.setTime(tempObject.getString("local_time"));
                mReportDetail.setId(tempObject.getInt("dataId"));
                mReportDetail.setShowDescribe(false);
                mReportDetail.setDescribe("");
                mList.add(mReportDetail);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Shows loading, then sends the id of every row, whether it is negative, positive or a
     * timeout. The same list object is filled, reordered and passed to getDescribeDone.
     */
    public void getDec(final Context context, final List<ReportDetailBean> mList){
        mView.showLoading();
        try {
            JSONArray dataIdArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                dataIdArray.put(mList.get(i).getId());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataIds", dataIdArray);
            OkGo.<String>post(Api.getApiPrefix() + "evaluations/ByDataIds")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                parseJson(response.body(), mList);
                                // Sorting happens after the reply, so getDescribeDone receives the
                                // rows in table-name order, which can differ from the parse order
                                // given to getReportDone.
                                sortList(mList);
                                mView.getDescribeDone(mList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On error only loading is hidden; the list is left unchanged and
                            // getDescribeDone is not called.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the reply in place. A nonzero errorCode leaves rows untouched, and each reply entry
     * fills the first row with an equal id.
     */
    private void parseJson(String body, List<ReportDetailBean> mList){
        try {
            CommonHttpParse commonHttpParse = new CommonHttpParse(body);
            if (commonHttpParse.getErrorCode() == 0) {

                try {
                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int dataId = jsonObject.getInt("dataId");
                        for (int j = 0; j < mList.size(); j++) {
                            if (mList.get(j).getId() == dataId) {
                                try {
                                    // An entry without describe sets only that row to empty.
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
                    // A failure reading the array, such as an entry without dataId, clears every
                    // row's description, including rows already filled by earlier entries.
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
     * Posts one description for row itemId. dataId is sent as a string, and describe carries a
     * JSON text built by the private getDec overload.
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
                                // Loading is hidden whatever the reply code, but setDescribeDone
                                // fires only when errorCode is 0.
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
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
     * Wraps the text with the nickname stored under KEY_NICK_NAME (empty if unset) and the current
     * local time. Returns an empty string if building the JSON fails.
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
     * Sorts by table name in ascending String order, compared character by character, so "A10"
     * sorts before "A2". Collections.sort is stable, so rows with the same table keep their prior
     * order, negatives before positives.
     */
    private void sortList(List<ReportDetailBean> mList) {
        if (mList.size() <= 0) {
            return;
        }
        Collections.sort(mList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ReportDetailBean user0 = (ReportDetailBean) o1;
                ReportDetailBean user1 = (ReportDetailBean) o2;
                return user0.getTable_name().compareTo(user1.getTable_name());
            }
        });
    }

}
