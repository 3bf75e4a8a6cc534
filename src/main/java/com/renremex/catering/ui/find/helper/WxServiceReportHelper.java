/*
 * Builds a report of Wx service calls for one store over dayCount business days, each running from
 * 04:00 to 04:00 the next day. The constructor does all the work. It reads raw call records from
 * the database, groups them by service id, and replays each group in time order. In that replay a
 * cmd 106 opens a call, and a later 107 (timeout) or 108 (answered) closes it with a response time
 * in seconds. The closed results feed two counters, a timeout percentage and four JSON strings
 * that callers read through the getters, with private helpers converting date strings, second and
 * millisecond stamps, and percentages.
 */
package com.renremex.catering.ui.find.helper;

import android.content.Context;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.bean.CommandModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.StoreRawData;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微信呼叫统计辅助类
 */
public class WxServiceReportHelper {
    private Context mContext;
    //从数据库获取数据时，store_id条件
    private int storeId;
    //起始日期
    private String startTime;
    //结束时间
    private String endTime;
    /**
     * Both dateOftimeStamp and dateTotimeStamp parse with this pattern, so a local_time string
     * that does not match it reads as 0.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Number of 04:00-to-04:00 days covered; each per-day loop emits exactly this many keys, and a
     * value of zero or less leaves those JSON objects empty.
     */
    private int dayCount;
    private int wxServiceTimeoutTime;
    /**
     * 微信呼叫数据
     */
    private int wxServiceManualCallTotal = 0;

    /**
     * Counts only results closed by cmd 107, so it is always a subset of wxServiceManualCallTotal.
     */
    private int wxServiceTimeOutTotal = 0;

    /**
     * Percentage with two decimals; it stays 0 when no call was closed or the report threw before
     * reaching the last step.
     */
    private double wxServiceTimeoutPer = 0;

    /**
     * JSON object keyed by each day's date string, each value holding "manual_call" (107 plus 108
     * results) and "timeout" (107 results) for that day.
     */
    private String wxServiceTimesAndTimeoutData;

    /**
     * JSON array with one object per timed-out call, carrying device_nick_no, local_time and
     * dataId.
     */
    private String wxServiceTimeoutDetailData;

    /**
     * JSON object keyed by DateKit.getMd of each day's start, giving that day's mean response time
     * in seconds, or 0 when the day has no results.
     */
    private String wxServiceTimeByDate;

    /**
     * JSON object keyed by table name, giving that table's mean response time in seconds over all
     * days.
     */
    private String wxServiceTimeByTable;

    /**
     * Every report field is filled before this returns, so the getters can be read right away. Any
     * failure inside the report is only logged, and the remaining fields keep their defaults (0 or
     * null).
     */
    public WxServiceReportHelper(Context context, int storeId, String day, int dayCount, int wxServiceTimeoutTime) {
        this.mContext = context;
        this.storeId = storeId;
        this.dayCount = dayCount;
        this.wxServiceTimeoutTime = wxServiceTimeoutTime;
        startTime = day;
        // The report below does not read endTime; it builds its own window with the 04:00 cut-off.
        endTime = dateFormat(DateKit.reduceDay(startTime, dayCount));
        getWxServiceReport(day);
    }


    /**
     * 获取微信呼叫报表
     *
     * @param day 起始日期
     */
    private void getWxServiceReport(String day) {
        //获取结束与开始时间
        String time = dateFormat(day);
        // Business days start at 04:00, so the query window runs from 04:00 on the start day to
        // 04:00 on the day DateKit.reduceDay gives for dayCount. If dateFormat failed, the prefix
        // is "" and the query bounds are just the time part.
        String start_time = time + " 04:00:00";
        String end_time = dateFormat(DateKit.reduceDay(start_time, dayCount)) + " 04:00:00";
        try {
            RealmHelper realmHelper = new RealmHelper();
            //从数据库查询时间段内所有的微信呼叫数据
            List<StoreRawData> storeRawData = realmHelper.selectWxServiceRawData(storeId, start_time, end_time);
            Map<String, List<CommandModel>> cmdMap = new HashMap<String, List<CommandModel>>();

            for (StoreRawData wxService : storeRawData) {
                // A record that throws while being copied, for example with a null local time, is
                // logged and skipped without stopping the other records.
                try {
                    //将微信呼叫数据先按照服务编号分组
                    List<CommandModel> cmdList = new ArrayList<CommandModel>();
                    CommandModel commandModel = new CommandModel();
                    commandModel.setId(wxService.getCloudId());
                    commandModel.setService_id(wxService.getServiceId());
                    commandModel.setDevice_nick_no(wxService.getDeviceName());
                    commandModel.setDevice_type_id(wxService.getDeviceType());
                    commandModel.setCmd(wxService.getCmd());
                    commandModel.setLocal_time(DateKit.getYmdhms(wxService.getLocalTime().getTime()));
                    commandModel.setCloud_id(wxService.getCloudId());

                    boolean flag = false;
                    List<CommandModel> commandModels = new ArrayList<CommandModel>();

                    // Looks for an existing group by scanning the map. When one exists the record
                    // joins it; re-putting the same list under the same key changes nothing.
                    for (Map.Entry<String, List<CommandModel>> entry : cmdMap.entrySet()) {
                        if (entry.getKey().equals(wxService.getServiceId())) {
                            commandModels = entry.getValue();
                            commandModels.add(commandModel);
                            cmdMap.put(entry.getKey(), commandModels);
                            flag = true;
                            break;
                        }
                    }
                    // The first record of a service id starts a new single-element group.
                    if (!flag) {
                        cmdList.add(commandModel);
                        cmdMap.put(wxService.getServiceId(), cmdList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //man_call用于记录所有得到结果的呼叫（超时与已响应）
            List<CommandModel> man_call = new ArrayList<CommandModel>();

            //time_out_wx_service用于记录所有呼叫超时情况
            List<CommandModel> time_out_wx_service = new ArrayList<CommandModel>();

            //记录每次呼叫的桌台、服务编号、响应时间与是否超时
            List<AverageTimeModel> averageTimeModelList = new ArrayList<AverageTimeModel>();

            // Each group is replayed on its own, so a call can only be closed by a result carrying
            // the same service id.
            for (Map.Entry<String, List<CommandModel>> entry : cmdMap.entrySet()) {

                List<CommandModel> wxServiceList = new ArrayList<CommandModel>();
                wxServiceList = entry.getValue();
                //将微信呼叫数据按时间升序排序
                Collections.sort(wxServiceList, new Comparator<CommandModel>() {
                    @Override
                    public int compare(CommandModel o1, CommandModel o2) {
                        return (o1.getLocal_time().compareTo(o2.getLocal_time()));
                    }
                });
                // Seconds stamp of the open call, with 0 meaning no call is open. A 106 whose time
                // fails to parse also yields 0, so it never opens a call.
                long qTime = 0;
                for (int i = 0; i < wxServiceList.size(); i++) {
                    switch (wxServiceList.get(i).getCmd()) {
                        // Only the first 106 of an open call sets the start; repeated 106s before
                        // a result are ignored.
                        case 106:
                            if (qTime == 0) {
                                qTime = dateOftimeStamp(wxServiceList.get(i).getLocal_time());
                                LogUtil.ui(qTime + "");
                            }
                            break;
                        // A 107 closes the open call as a timeout, counting toward both totals. A
                        // 107 with no open call is ignored, and any call still open when the group
                        // ends is never counted.
                        case 107:
                            if (qTime != 0) {
                                man_call.add(wxServiceList.get(i));
                                time_out_wx_service.add(wxServiceList.get(i));
                                wxServiceManualCallTotal++;
                                wxServiceTimeOutTotal++;
                                long sTime = dateOftimeStamp(wxServiceList.get(i).getLocal_time());
                                AverageTimeModel averageTimeModel = new AverageTimeModel();
                                averageTimeModel.setTable_name(wxServiceList.get(i).getDevice_nick_no());
                                averageTimeModel.setService_id(wxServiceList.get(i).getService_id());
                                averageTimeModel.setService_time(sTime - qTime);
                                averageTimeModel.setTableRegion(wxServiceList.get(i).getTableRegion());
                                averageTimeModel.setTimeout(true);
                                averageTimeModelList.add(averageTimeModel);
                                qTime = 0;
                            }
                            break;
                        // A 108 closes the open call as answered. Example: a 106 at 12:00:00 and a
                        // 108 at 12:01:30 give service_time 90 and timeout false.
                        case 108:
                            if (qTime != 0) {
                                man_call.add(wxServiceList.get(i));
                                wxServiceManualCallTotal++;
                                long sTime = dateOftimeStamp(wxServiceList.get(i).getLocal_time());
                                AverageTimeModel averageTimeModel = new AverageTimeModel();
                                averageTimeModel.setTable_name(wxServiceList.get(i).getDevice_nick_no());
                                averageTimeModel.setService_id(wxServiceList.get(i).getService_id());
                                averageTimeModel.setService_time(sTime - qTime);
                                averageTimeModel.setTableRegion(wxServiceList.get(i).getTableRegion());
                                averageTimeModel.setTimeout(false);
                                averageTimeModelList.add(averageTimeModel);
                                qTime = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
            // Each day's bounds are in milliseconds and each result's local_time is parsed the
            // same way. Every closed result is counted on the day whose 04:00 window contains it,
            // and cmd 107 results also count as timeouts.
            JSONObject jsonWX = new JSONObject();
            for (int m = 0; m < dayCount; m++) {
                int timeOut = 0;
                int sumCall = 0;
                String date = DateKit.reduceDay(start_time, m);
                long date_start = dateTotimeStamp(date + " 04:00:00");
                long date_end = dateTotimeStamp(DateKit.reduceDay(date, 1) + " 04:00:00");
                JSONObject json = new JSONObject();

                for (int s = 0; s < man_call.size(); s++) {
                    long serviceTime = dateTotimeStamp(man_call.get(s).getLocal_time());
                    // The start bound is inclusive and the end bound exclusive, so a result
                    // stamped exactly 04:00:00 belongs only to the later day.
                    if (serviceTime >= date_start && serviceTime < date_end) {
                        sumCall++;
                        if (man_call.get(s).getCmd() == 107) {
                            timeOut++;
                        }
                    }
                }
                json.put("manual_call", sumCall);
                json.put("timeout", timeOut);
                jsonWX.put(date, json);
            }
            setWxServiceTimesAndTimeoutData(jsonWX.toString());

            //超时统计
            JSONArray jsonArray = new JSONArray();
            // The list follows the HashMap's iteration over service groups, so it is only in time
            // order within one service id.
            for (int m = 0; m < time_out_wx_service.size(); m++) {
                CommandModel TOWX = time_out_wx_service.get(m);
                JSONObject jsonTimeOut = new JSONObject();
                jsonTimeOut.put("device_nick_no", TOWX.getDevice_nick_no());
                jsonTimeOut.put("local_time", TOWX.getLocal_time());
                jsonTimeOut.put("dataId", TOWX.getId());
                jsonArray.put(jsonTimeOut);
            }
            setWxServiceTimeoutDetailData(jsonArray.toString());

            //平均响应时间按天数统计
            JSONObject wxDate = new JSONObject();
            // Results are bucketed per day and averaged with integer division, truncating toward
            // zero. Example: 90 s and 45 s on one day give 135 / 2 = 67.
            for (int q = 0; q < dayCount; q++) {
                int count = 0;
                long serviceTime = 0;
                String date = DateKit.reduceDay(start_time, q);
                long date_start = dateTotimeStamp(date + " 04:00:00");
                long date_end = dateTotimeStamp(DateKit.reduceDay(date, 1) + " 04:00:00");

                for (int w = 0; w < averageTimeModelList.size(); w++) {
                    // The bucket is chosen by parsing the service id as a millisecond stamp, not
                    // by the result time. An id that is not a number throws here, and the outer
                    // catch then leaves the per-table data and percentage unset.
                    long sTime = Long.parseLong(averageTimeModelList.get(w).getService_id());
                    if (sTime >= date_start && sTime < date_end) {
                        count++;
                        serviceTime = serviceTime + averageTimeModelList.get(w).getService_time();
                    }
                }
                // A day without results gets 0 rather than being left out, so the object always
                // has dayCount keys when no exception occurs.
                if (count != 0) {
                    wxDate.put(DateKit.getMd(date_start), serviceTime / count);
                } else {
                    wxDate.put(DateKit.getMd(date_start), 0);
                }
            }
            setWxServiceTimeByDate(wxDate.toString());


            //平均响应时间按桌台统计
            JSONObject wxTable = new JSONObject();
            List<AverageTimeModel> averageTimeModel = new ArrayList<AverageTimeModel>();
            Map<String, Integer> tableCount = new HashMap<String, Integer>();
            // Results are merged by equal table name: the first one adds an entry with count 1,
            // and later ones add their time to the sum and raise the count.
            for (int e = 0; e < averageTimeModelList.size(); e++) {
                boolean isExist = false;
                for (int r = 0; r < averageTimeModel.size(); r++) {
                    if (averageTimeModel.get(r).getTable_name().equals(averageTimeModelList.get(e).getTable_name())) {
                        isExist = true;
                        // Per-table time holds the sum here and is divided by the table's call
                        // count below, giving the mean.
                        long table_time = averageTimeModel.get(r).getService_time() + averageTimeModelList.get(e).getService_time();
                        averageTimeModel.get(r).setService_time(table_time);
                        tableCount.put(averageTimeModel.get(r).getTable_name(), tableCount.get(averageTimeModel.get(r).getTable_name()) + 1);
                        break;
                    }
                }
                if (!isExist) {
                    AverageTimeModel averageTime = new AverageTimeModel();
                    averageTime.setTable_name(averageTimeModelList.get(e).getTable_name());
                    averageTime.setService_time(averageTimeModelList.get(e).getService_time());
                    averageTimeModel.add(averageTime);
                    tableCount.put(averageTime.getTable_name(), 1);
                }
            }

            for (int b = 0; b < averageTimeModel.size(); b++) {
                // The stored sum is divided by the table's count with long integer division.
                // Example: 30 s and 61 s give 91 / 2 = 45.
                wxTable.put(averageTimeModel.get(b).getTable_name(), averageTimeModel.get(b).getService_time() / tableCount.get(averageTimeModel.get(b).getTable_name()));
            }
            setWxServiceTimeByTable(wxTable.toString());
            //呼叫超时比例
            if (wxServiceManualCallTotal != 0) {
                double timeOutPer = divisionAndFormat(wxServiceTimeOutTotal, wxServiceManualCallTotal);
                setWxServiceTimeoutPer(timeOutPer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getWxServiceManualCallTotal() {
        return wxServiceManualCallTotal;
    }

    /**
     * The setters only overwrite stored values; nothing recomputes the report from them.
     */
    public void setWxServiceManualCallTotal(int wxServiceManualCallTotal) {
        this.wxServiceManualCallTotal = wxServiceManualCallTotal;
    }

    public int getWxServiceTimeOutTotal() {
        return wxServiceTimeOutTotal;
    }

    public void setWxServiceTimeOutTotal(int wxServiceTimeOutTotal) {
        this.wxServiceTimeOutTotal = wxServiceTimeOutTotal;
    }

    public String getWxServiceTimesAndTimeoutData() {
        return wxServiceTimesAndTimeoutData;
    }

    public void setWxServiceTimesAndTimeoutData(String wxServiceTimesAndTimeoutData) {
        this.wxServiceTimesAndTimeoutData = wxServiceTimesAndTimeoutData;
    }

    public String getWxServiceTimeoutDetailData() {
        return wxServiceTimeoutDetailData;
    }

    public void setWxServiceTimeoutDetailData(String wxServiceTimeoutDetailData) {
        this.wxServiceTimeoutDetailData = wxServiceTimeoutDetailData;
    }

    public double getWxServiceTimeoutPer() {
        return wxServiceTimeoutPer;
    }

    public void setWxServiceTimeoutPer(double wxServiceTimeoutPer) {
        this.wxServiceTimeoutPer = wxServiceTimeoutPer;
    }

//结束微信呼叫统计
//———————————————————————————————————————————————————————————————————————————————————————————————————————


    /**
     * 日期格式化
     *
     * @param time
     */
    private String dateFormat(String time) {
        // Only a leading yyyy-MM-dd is read, because parse(String) ignores trailing text, so a
        // full timestamp is cut to its date. Unparsable input returns "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
            return dateToStr(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 把时间类型转换为字符串类型
     *
     * @param date
     * @return
     */
    private String dateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 时间推移
     *
     * @param time
     * @param day
     * @return
     */
    private String getPlusTime(String time, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, day);
            date = calendar.getTime();
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将日期转化为时间戳（秒）
     *
     * @param time
     * @return
     */
    private long dateOftimeStamp(String time) {
        // Returns whole seconds in the default time zone, the unit used for response times, and 0
        // when parsing fails. A new formatter per call means no SimpleDateFormat state is shared
        // between calls.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        try {
            return sdf.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将日期转化为时间戳（毫秒）
     *
     * @param time
     * @return
     */
    private long dateTotimeStamp(String time) {
        // Returns milliseconds, the unit used for the day bounds, and 0 when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将两数相除并转换为百分比（保留两位小数）
     *
     * @param num1 被除数
     * @param num2 除数
     * @return 百分比数值
     */
    private double divisionAndFormat(int num1, int num2) {
        // The float quotient is scaled to a percentage and rounded by DecimalFormat's default
        // half-even mode. Locale.US keeps '.' as the separator so parseDouble can read it.
        // Example: 1 / 3 gives 33.333334, then "33.33", then 33.33.
        String df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((float) num1 / num2 * 100);
        return Double.parseDouble(df);
    }

    public String getWxServiceTimeByDate() {
        return wxServiceTimeByDate;
    }

    public void setWxServiceTimeByDate(String wxServiceTimeByDate) {
        this.wxServiceTimeByDate = wxServiceTimeByDate;
    }

    public String getWxServiceTimeByTable() {
        return wxServiceTimeByTable;
    }

    public void setWxServiceTimeByTable(String wxServiceTimeByTable) {
        this.wxServiceTimeByTable = wxServiceTimeByTable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
