/*
 * Loads one employee's smile-card history for a store and time window and gives it to the attached
 * view. getDataByTime shows the loading indicator and sends a GET with the store id, employee id
 * and both times. On a zero error code it turns each returned record into a model with its start
 * and end authorizer names and times, plus the card entries nested under it, and passes the whole
 * list to the view. A nonzero code shows the parser's error tip instead, and a transport error
 * only hides the indicator. The private helper moves a formatted time back ninety days.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.bean.MySmileHistoryModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.MySmileHistoryView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySmileHistoryPresenter extends BasePresenter<MySmileHistoryView> {

    /**
     * Attaching the view here sets mView before any request method runs, and every request method
     * calls mView.
     */
    public MySmileHistoryPresenter(MySmileHistoryView baseView) {
        this.attachView(baseView);
    }

    /**
     * startTime and endTime go to the server exactly as given, with no checking or reformatting.
     * The request is tagged with this presenter so it can be found by tag along with this
     * presenter's other calls.
     */
    public void getDataByTime(Context mContext, int storeId, String userId, String startTime, String endTime) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "smilingData/employee/byTime")
                    .tag(this)
                    .params("bizId", storeId)
                    .params("employeeUserId", userId)
                    .params("startTime", startTime)
                    .params("endTime", endTime)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The indicator is hidden before parsing, so it goes away even if
                                // parsing then throws.
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // A zero code means success. Any other code shows the error tip,
                                // and getHistoryDone is never called.
                                if (parse.getErrorCode() == 0) {
                                    List<MySmileHistoryModel> list = new ArrayList<>();
                                    // The data is expected to be a JSON array string, with one
                                    // element per history record.
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(index);

                                        List<HistorySmileCardModel> smileCardModelList = new ArrayList<>();
                                        MySmileHistoryModel model = new MySmileHistoryModel();
                                        // Each getString throws JSONException if its key is
                                        // missing. The catch below then drops the whole list, so
                                        // the view gets nothing for that response.
                                        model.setAuthStartName(jsonObject.getString("startAuthUserName"));
                                        model.setAuthStartTime(jsonObject.getString("startTime"));
                                        model.setAuthEndName(jsonObject.getString("endAuthUserName"));
                                        model.setAuthEndTime(jsonObject.getString("endTime"));

                                        // If a record's card array is empty, its model still gets
                                        // an empty card list, not null.
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("teamSmilingData");
                                        for (int idx = 0; idx < jsonArray2.length(); idx++) {
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(idx);
                                            HistorySmileCardModel smileCardModel = new HistorySmileCardModel();
                                            smileCardModel.setType(jsonObject2.getInt("smilingType"));
                                            smileCardModel.setScore(jsonObject2.getInt("score"));
                                            smileCardModel.setSmileCardId(jsonObject2.getString("smilingCard"));
                                            smileCardModel.setRemark(jsonObject2.getString("smilingRemark"));
                                            smileCardModel.setLocalTime(jsonObject2.getString("localTime"));
                                            smileCardModelList.add(smileCardModel);
                                        }
                                        model.setHistorySmileCardModelList(smileCardModelList);
                                        list.add(model);
                                    }
                                    // When the server returns zero records, the view still
                                    // receives an empty list.
                                    mView.getHistoryDone(list);
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // The exception is only printed. The indicator was already hidden
                                // at the start of onSuccess.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport error the indicator is hidden but the view gets no
                            // error callback.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            // This catches exceptions thrown while building or sending the request, so the
            // indicator shown above does not stay visible.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 时间减去90天，查询历史
     */
    private String getPlusTime(String time) {
        try {
            // The input must match this pattern exactly, with a 24-hour clock, or parse throws
            // ParseException.
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(time);
            // The Calendar uses the default time zone, the same one the formatter uses, so the
            // wall-clock time of day is kept across the shift.
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            // Calendar.add carries into month and year. For example, a time 10 days into a year
            // ends up 80 days before the end of the previous year.
            ca.add(Calendar.DAY_OF_YEAR, -90);

            return formatter.format(ca.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty string means the input could not be parsed.
        return "";
    }
}
