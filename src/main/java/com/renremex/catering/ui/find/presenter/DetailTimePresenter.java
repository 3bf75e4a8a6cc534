/*
 * Builds time-statistics lists for a detail view and fetches or saves per-row remarks. The list
 * methods read the current multi-day or single-day report from the CurrentReport singleton. Each
 * picks one average-time list, orders it with one of the private comparators and passes it to
 * getDetailTimeDone with the report's dates. If anything throws, the error is printed and the view
 * is not called. The remark methods post to the evaluations endpoints: getDec(Context, List) sends
 * the rows' cloud ids and parseJson writes the returned text into those same row objects, while
 * setDataDescribe uploads one remark built by the private getDec overload.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.ui.find.view.DetailTimeView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailTimePresenter extends BasePresenter<DetailTimeView> {

    /**
     * Binds the view through attachView; every later method reports its results to mView.
     */
    public DetailTimePresenter(DetailTimeView iv) {
        attachView(iv);
    }

    public void getFoodTimeDataOfNotTimeOut() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsMultiReport mMultiReport = CurrentReport.getInstance().getMultiReport();
            mList = mMultiReport.getList_ave_food_not_timeout_time();
            // Orders by numeric service id, largest first: ids "12", "9", "30" become "30", "12",
            // "9". A non-numeric id throws, the catch below prints it and the view receives
            // nothing.
            sortListByTimeDes(mList);
            mView.getDetailTimeDone(mList, mMultiReport.getStartTime(), mMultiReport.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline as getFoodTimeDataOfNotTimeOut, but over the full food-time list instead of
     * the not-timed-out one.
     */
    public void getFoodTimeData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsMultiReport mMultiReport = CurrentReport.getInstance().getMultiReport();
            mList = mMultiReport.getList_ave_food_time();
            sortListByTimeDes(mList);
            mView.getDetailTimeDone(mList, mMultiReport.getStartTime(), mMultiReport.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDayFoodTimeData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsDayReport mDayReport = CurrentReport.getInstance().getDayReport();
            mList = mDayReport.getList_ave_food_time();
            // sort returns a new list with timed-out rows first, and each group ordered by service
            // time descending.
            mList = sort(mList);
            mView.getDetailTimeDone(mList,mDayReport.getDateStart(),mDayReport.getDateStart());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline as getDayFoodTimeData, but over the day's call-time list.
     */
    public void getDayServiceTimeData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsDayReport mDayReport = CurrentReport.getInstance().getDayReport();
            mList = mDayReport.getList_ave_call_time();
            mList = sort(mList);
            mView.getDetailTimeDone(mList, mDayReport.getDateStart(), mDayReport.getDateStart());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFoodTimeOfTableData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsMultiReport mMultiReport = CurrentReport.getInstance().getMultiReport();
            mList = mMultiReport.getList_ave_food_time();
            // Orders by table name rather than by time; see sortOfTable for the rules.
            sortOfTable(mList);
            mView.getDetailTimeDone(mList, mMultiReport.getStartTime(), mMultiReport.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every row whose table region is not DeviceRegion.REGION_SINGLE_ROOM into a new list,
     * then sorts that copy by service time ascending.
     */
    public void getCommonFoodTimeOfItemData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsMultiReport mMultiReport = CurrentReport.getInstance().getMultiReport();
            List<AverageTimeModel> listItemFood = mMultiReport.getList_ave_food_time();
            for (AverageTimeModel it : listItemFood) {
                if (it.getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                    mList.add(it);
                }
            }
            // Only the filtered copy is sorted, so the report's own list keeps its order.
            sortListAsc(mList);
            mView.getDetailTimeDone(mList, mMultiReport.getStartTime(), mMultiReport.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Complement of getCommonFoodTimeOfItemData: it keeps only rows whose region is
     * DeviceRegion.REGION_SINGLE_ROOM, sorted the same way.
     */
    public void getFoodRegionTimeOfItemData() {
        List<AverageTimeModel> mList = new ArrayList<>();
        try {
            StatisticsMultiReport mMultiReport = CurrentReport.getInstance().getMultiReport();
            List<AverageTimeModel> listItemFood = mMultiReport.getList_ave_food_time();
            for (AverageTimeModel it : listItemFood) {
                if (it.getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                    mList.add(it);
                }
            }
            sortListAsc(mList);
            mView.getDetailTimeDone(mList, mMultiReport.getStartTime(), mMultiReport.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取备注
    public void getDec(final Context mContext, final List<AverageTimeModel> mList) {
        // Fetches the remarks for the given rows and stores them on the row objects themselves, so
        // the view gets back the same list it passed in.
        mView.showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                // The body is {"dataIds": [cloud ids in list order]}; an empty list still sends an
                // empty array.
                jsonArray.put(mList.get(i).getCloud_id());
            }
            jsonObject.put("dataIds", jsonArray);
            // Tagging the request with this presenter lets OkGo cancel it by that tag.
            PostRequest<String> mResult = OkGo.<String>post(Api.getApiPrefix()+"evaluations/ByDataIds").tag(this);
            mResult.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        // getDescribeDone runs even when the response error code is nonzero; in
                        // that case parseJson changes nothing and the rows keep their old remarks.
                        parseJson(response.body(), mList);
                        mView.getDescribeDone(mList);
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
     * Reads the evaluation array from the response data and copies each entry's describe onto the
     * row whose cloud id equals its dataId. Only the first matching row is updated, because of the
     * break, and rows with no matching entry keep their previous remark. Example: data
     * [{"dataId":7,"describe":"x"}] with rows of cloud id 5 and 7 sets only the second row to "x".
     */
    private void parseJson(String mJson, List<AverageTimeModel> mList) {
        try {
            CommonHttpParse parse = new CommonHttpParse(mJson);
            if (parse.getErrorCode() == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(parse.getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        int dataId = object.getInt("dataId");
                        for (int j = 0; j < mList.size(); j++) {
                            if (mList.get(j).getCloud_id() == dataId) {
                                try {
                                    mList.get(j).setDescribe(object.getString("describe"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An entry without a describe string still clears the matched
                                    // row's remark to empty instead of leaving the old text.
                                    mList.get(j).setDescribe("");
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the data is not an array of objects, or an entry lacks an integer dataId,
                    // every row's remark is reset to empty, including rows already filled earlier
                    // in the loop.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setDescribe("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one remark with the row id, the describe value and the device's current local time.
     * The describe value is itself a JSON string made by the private getDec overload, so the
     * server receives nested JSON text rather than the plain remark. setDescribeDone fires only
     * when the response error code is 0.
     */
    public void setDataDescribe(final Context mContext, String text, String uuid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataId", uuid);
            jsonObject.put("describe", getDec(mContext, text));
            jsonObject.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            PostRequest<String> mResult = OkGo.<String>post(Api.getApiPrefix()+"evaluations").tag(this);
            mResult.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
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
     * Wraps the remark text, the stored nickname and a local timestamp into a JSON string. The
     * nickname is empty when nothing is saved under KEY_NICK_NAME. If building the string throws,
     * this returns an empty string and setDataDescribe still sends its request.
     */
    private String getDec(final Context mContext, String text) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("describe", text);
            jsonObject.put("user_name", SharedPref.getInstance(mContext).getString("KEY_NICK_NAME",""));
            jsonObject.put("local_time", DateKit.getYmdhms(System.currentTimeMillis()));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //餐台规则排序
    private void sortOfTable(List<AverageTimeModel> list) {
        // Sorts in place by table name. Two all-digit names compare as integers, so "2" comes
        // before "10"; two other names compare as strings; an all-digit name always sorts after a
        // non-numeric one. Equal names fall back to service time, largest first. Example: "B1",
        // "10", "A2", "2" becomes "A2", "B1", "2", "10".
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                AverageTimeModel emp1 = (AverageTimeModel) o1;
                AverageTimeModel emp2 = (AverageTimeModel) o2;
                if (emp1.getTable_name().matches("[0-9]{1,}") && emp2.getTable_name().matches("[0-9]{1,}")) {
                    int ret = Integer.parseInt(emp1.getTable_name()) - Integer.parseInt(emp2.getTable_name());
                    if (ret == 0) {
                        if (emp1.getService_time() > emp2.getService_time()) {
                            return -1;
                        } else if (emp1.getService_time() < emp2.getService_time()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (ret > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (!emp1.getTable_name().matches("[0-9]{1,}") && !emp2.getTable_name().matches("[0-9]{1,}")) {
                    int ret = emp1.getTable_name().compareTo(emp2.getTable_name());
                    if (ret == 0) {
                        if (emp1.getService_time() > emp2.getService_time()) {
                            return -1;
                        } else if (emp1.getService_time() < emp2.getService_time()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (ret > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    if (emp1.getTable_name().matches("[0-9]{1,}")) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });
    }

    //列表转化&排序
    private List<AverageTimeModel> sort(List<AverageTimeModel> list) {
        // Builds a new list rather than sorting in place: timed-out rows first, then the rest,
        // each group by service time descending. Example: times 5 (timeout), 9, 3 (timeout), 7
        // give 5, 3, 9, 7. A null input throws inside the try, so an empty list is returned.
        List<AverageTimeModel> mList = new ArrayList<>();
        List<AverageTimeModel> mListOutTime = new ArrayList<>();
        List<AverageTimeModel> mListNormal = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTimeout()) {
                    mListOutTime.add(list.get(i));
                } else {
                    mListNormal.add(list.get(i));
                }
            }
            sortListDes(mListOutTime);
            sortListDes(mListNormal);
            for (int i = 0; i < mListOutTime.size(); i++) {
                mList.add(mListOutTime.get(i));
            }
            for (int j = 0; j < mListNormal.size(); j++) {
                mList.add(mListNormal.get(j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    //按服务id降序
    private void sortListByTimeDes(List<AverageTimeModel> list) {
        // Sorts in place by service id parsed as a long, largest first. Collections.sort is
        // stable, so rows with equal ids keep their input order.
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                AverageTimeModel emp1 = (AverageTimeModel) o1;
                AverageTimeModel emp2 = (AverageTimeModel) o2;
                if (emp1 == null || emp2 == null) {
                    return -1;
                }
                long ret = Long.parseLong(emp1.getService_id()) - Long.parseLong(emp2.getService_id());
                if (ret > 0) {
                    return -1;
                } else if (ret < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    //按时间降序
    private void sortListDes(List<AverageTimeModel> list) {
        // Sorts in place by service time, largest first; rows with equal times keep their input
        // order.
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                AverageTimeModel emp1 = (AverageTimeModel) o1;
                AverageTimeModel emp2 = (AverageTimeModel) o2;
                if (emp1 == null || emp2 == null) {
                    return -1;
                }
                if (emp1.getService_time() > emp2.getService_time()) {
                    return -1;
                } else if (emp1.getService_time() < emp2.getService_time()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    //按时间升序，时间相同按服务id
    private void sortListAsc(List<AverageTimeModel> list) {
        // Sorts in place by service time, smallest first. Equal times compare service ids as
        // strings, so "10" sorts before "9".
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                AverageTimeModel emp1 = (AverageTimeModel) o1;
                AverageTimeModel emp2 = (AverageTimeModel) o2;
                if (emp1 == null || emp2 == null) {
                    return -1;
                }
                if (emp1.getService_time() > emp2.getService_time()) {
                    return 1;
                } else if (emp1.getService_time() < emp2.getService_time()) {
                    return -1;
                } else {
                    return emp1.getService_id().compareTo(emp2.getService_id());
                }
            }
        });
    }
}
