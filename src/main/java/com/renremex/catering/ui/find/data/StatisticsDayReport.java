/*
 * Builds a one-day statistics report for a store from raw device events and exposes the results as
 * counters and JSON strings. The constructor derives the timeout caps from the store settings and
 * then runs getReport right away. getReport loads events from 04:00 on the given date to 04:00 the
 * next day, groups them by service id and passes the groups to generateReport. generateReport
 * replays each group in time order, pairing opening and closing commands into call and food
 * durations and filling the category lists and totals held in fields. It then derives the JSON
 * outputs from those lists. The computation is private and runs only from the constructor, so
 * callers just read results through the getters afterwards.
 */
package com.renremex.catering.ui.find.data;

import android.content.Context;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.bean.CommandModel;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableCountDataModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.StoreRawData;
import com.renremex.catering.common.constant.DeviceRegion;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//日报表
public class StatisticsDayReport {

    /**
     * Number of business days the per-day JSON loops cover, starting at dateStart. It is fixed at
     * one, so each per-day object has a single date key, and the averages set inside those loops
     * come from that one day.
     */
    private int dayCount = 1;
    /**
     * These counters are only ever incremented inside generateReport, across all service-id
     * groups, so after construction they hold totals for the whole queried window rather than for
     * any single service.
     */
    private int manualCallTotal = 0;//人工呼叫次数
    private int foodCountTotal = 0;//上菜次数
    private int timeoutTotal = 0;//超时呼叫
    /**
     * Sum in seconds of matched call durations, each capped at serviceTimeoutTime before it is
     * added.
     */
    private long serviceTimeTotal = 0;//人工呼叫总时间
    /**
     * Sum in seconds of matched food durations after paused seconds are subtracted, each capped by
     * the region-dependent food timeout.
     */
    private long foodTimeTotal = 0;//上菜总时间
    private int foodTimeoutCountTotal = 0;//超时上菜次数
    /**
     * Incremented only by the event replay; the per-day loop in generateReport declares locals
     * with these same names, so that loop leaves these fields unchanged.
     */
    private int positiveTotal = 0; //好评
    private int negativeTotal = 0;//差评
    /**
     * Requested date exactly as passed in; the per-day loops pass it through getPlusTime, which
     * rewrites it as yyyy-MM-dd before it is used as a JSON key.
     */
    private String dateStart;


    /**
     * Minutes-and-seconds text produced by setAverageServiceTime; it stays empty if generateReport
     * stops with an exception before the averaging step.
     */
    private String averageServiceTime = "";//平均服务时长
    private String averageFoodTime = "";//平均上菜时长
    /**
     * Each of these strings receives JSON text built in generateReport and remains null if an
     * exception ends generation before that step is reached.
     */
    private String callAndTimeoutData;//人工呼叫次数
    private String positiveAndNegativeData;//好评、差评次数
    private String positiveDetailData;//好评明细
    private String averageServiceTimeData;//人工服务时长
    private String averageServiceTimeTableData;//人工服务分桌
    private String negativeData;//负面差评分析
    private String negativeDetailData;//差评明细
    private String negativePerData;//差评率
    private String averageFoodTimeDateData;//平均上菜时长
    private String averageFoodTimeTableData;//上菜时长分桌
    private String foodTimesAndFoodTimeoutData;//上菜次数和超时上菜次数
    private String foodTimeoutDetailData;//超时上菜明细
    private String timeoutTableData;//超时呼叫人工分桌
    private String foodTimeoutTableData;//超时上菜分桌
    private String timeoutDetailData;//超时呼叫人工明细
    private int storeId;
    /**
     * Reassigned to each service-id group while generateReport runs and sorted in place, so after
     * construction it refers to the last group processed.
     */
    private List<CommandModel> mList_report;

    /**
     * Holds only closing call events (0x03 or 0x08) that matched an open call; closers that arrive
     * with no open call are not recorded.
     */
    private List<CommandModel> mList_call = new ArrayList<>();//人工呼叫
    /**
     * Subset of the matched closers whose command is 0x08.
     */
    private List<CommandModel> mList_call_timeout = new ArrayList<>();//超时人工呼叫
    private List<CommandModel> mList_positive = new ArrayList<>();//好评
    private List<CommandModel> mList_negative = new ArrayList<>();//差评
    /**
     * Matched food closers with command 0x0b or 0x0c; closers with no open dish are skipped.
     */
    private List<CommandModel> mList_food = new ArrayList<>();//上菜
    private List<CommandModel> mList_food_timeout = new ArrayList<>();//超时上菜
    /**
     * One entry per matched call, with the capped duration in seconds, table name, region and
     * service id; the later per-day steps parse that service id as a millisecond timestamp to
     * decide which day the entry belongs to.
     */
    private List<AverageTimeModel> mList_ave_call_time = new ArrayList<>();//人工呼叫时长
    /**
     * One entry per matched dish, built the same way as the call entries, with the pause-adjusted
     * and capped duration in seconds.
     */
    private List<AverageTimeModel> mList_ave_food_time = new ArrayList<>();//上菜时长

    /**
     * Pattern shared by both timestamp parsers; a local_time string that does not match it parses
     * to 0.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private Context mContext;
    /**
     * One list per evaluation level, filled from commands 0xc9 to 0xcd during the event replay.
     */
    private List<CommandModel> mListEvaluateLevel1 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel2 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel3 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel4 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel5 = new ArrayList<>();

    /**
     * Seconds a call may last before its duration is capped; the constructor derives it from the
     * no-response time plus every reminder interval.
     */
    private int serviceTimeoutTime;                                                                 //后台设置的服务超时时间
    /**
     * Food duration cap for tables whose region is not the single-room region.
     */
    private int foodTimeoutTime;                                                                    //后台设置的上菜超时时间
    /**
     * Food duration cap used when the table region equals DeviceRegion.REGION_SINGLE_ROOM.
     */
    private int regionFoodTimeoutTime;


    /**
     * All report work happens during construction. ssb must not be null, because its getters are
     * read before the report runs.
     */
    public StatisticsDayReport(Context mContext, int storeId, String date, StoreSystemSettingBean ssb) {
        this.mContext = mContext;
        this.dateStart = date;
        this.storeId = storeId;
        // Example: a no-response time of 60, with three reminders 30 apart, gives a cap of 60 + 3
        // * 30 = 150. The cap is compared against differences in whole seconds.
        this.serviceTimeoutTime = ssb.getServiceNobodyTime() + ssb.getServiceRemindCount() * ssb.getServiceRemindTime();
        this.foodTimeoutTime = ssb.getFoodTimeoutTime();
        this.regionFoodTimeoutTime = ssb.getRegionFoodTimeoutTime();

        // Runs the query through RealmHelper and the whole report synchronously, on whichever
        // thread constructs this object.
        getReport(storeId, date);
    }


    /**
     * Returns the same field as getDate_start.
     */
    public String getDateStart() {
        return dateStart;
    }

    /**
     * Loads one business day of raw events for the store and groups them by service id before
     * handing them to generateReport.
     */
    private void getReport(int storeId, String date) {

        // A business day runs from 04:00 on the requested date to 04:00 the next day, so events
        // after midnight count toward the previous date. If the date does not parse, dateFormat
        // and getPlusTime yield empty text and the window boundaries are malformed.
        String startTime = dateFormat(date) + " 04:00:00";
        String endTime = dateFormat(getPlusTime(date, 1)) + " 04:00:00";
        LogUtil.ui(startTime + "---" + endTime);


        // Events for this store inside the window; each row is copied into a CommandModel, whose
        // local time is converted to text through DateKit.getYmdhms.
        List<StoreRawData> list = new RealmHelper().selectRawData(storeId, startTime, endTime);

        // Groups are keyed by service id, so opening and closing commands are paired only with
        // events of the same service.
        Map<String, List<CommandModel>> map = new HashMap<>();

        // An exception while converting one record is printed, and only that record is skipped;
        // the loop continues with the next row.
        for (StoreRawData mStoreRawData : list) {
            try {
                CommandModel mCommandModel = new CommandModel();
                mCommandModel.setId(mStoreRawData.getCloudId());
                mCommandModel.setService_id(mStoreRawData.getServiceId());
                mCommandModel.setDevice_nick_no(mStoreRawData.getDeviceName());
                mCommandModel.setDevice_type_id(mStoreRawData.getDeviceType());
                mCommandModel.setTableRegion(mStoreRawData.getDeviceRegion());
                mCommandModel.setCmd(mStoreRawData.getCmd());
                // local_time is kept as text and parsed again later with TIME_FORMAT, so this
                // formatting and that pattern have to agree, or the later parsers return 0.
                mCommandModel.setLocal_time(DateKit.getYmdhms(mStoreRawData.getLocalTime().getTime()));
                mCommandModel.setCloud_id(mStoreRawData.getCloudId());
                boolean isExist = false;
                List<CommandModel> tempList = new ArrayList<>();



                // Linear scan for an existing group with the same service id. On a match, the
                // record is appended to that list and the scan stops. Putting the same list back
                // under its existing key leaves the map's contents as they were.
                for (Iterator<Map.Entry<String, List<CommandModel>>> it = map.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, List<CommandModel>> item = it.next();

                    if (item.getKey().equals(mStoreRawData.getServiceId())) {
                        isExist = true;
                        tempList = item.getValue();

                        tempList.add(mCommandModel);
                        map.put(item.getKey(), tempList);
                        break;
                    }

                }

                // No existing group was found, so a new one-element list is started for this
                // service id.
                if (!isExist) {

                    List<CommandModel> list2 = new ArrayList<>();
                    list2.add(mCommandModel);
                    map.put(mStoreRawData.getServiceId(), list2);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }


        // Runs even when the query returned no rows; an empty map still yields per-day JSON with
        // zero counts and "0分0秒" averages.
        generateReport(map);

    }






    /**
     * Works in two phases. First each service-id group is replayed in time order to fill the
     * category lists and totals; then every report string is derived from those lists. One try
     * covers the whole method, so an exception at any step skips all later outputs and keeps those
     * already stored.
     */
    private void generateReport(Map<String, List<CommandModel>> map) {
        try {
            for (Map.Entry<String, List<CommandModel>> entry : map.entrySet()) {
                mList_report = new ArrayList<>();

                mList_report = entry.getValue();

                // Sorts the group in place by its local_time text. Because yyyy-MM-dd HH:mm:ss is
                // fixed-width, string order equals chronological order, and the opener and closer
                // pairing below depends on that order.
                Collections.sort(mList_report, new Comparator<CommandModel>() {
                    @Override
                    public int compare(CommandModel o1, CommandModel o2) {
                        return o1.getLocal_time().compareTo(o2.getLocal_time());
                    }
                });
                // Pairing state is reset for each group. callFlag and foodFlag hold the start
                // second of an open call or dish, and 0 means none is open. pauseTime collects
                // paused seconds that are subtracted from the current dish.
                long callFlag = 0;
                long foodFlag = 0;
                boolean pauseFlag = false;
                long pauseStart = 0;
                long pauseTime = 0;

                for (int j = 0; j < mList_report.size(); j++) {
                    switch (mList_report.get(j).getCmd()) {
                        // Closes an open call as a normal completion; with no open call the event
                        // is ignored. Example: opened 12:00:00 and closed 12:03:30 gives 210
                        // seconds, which is added as 150 when serviceTimeoutTime is 150.
                        case 0x03://人工呼叫
                            if (callFlag != 0) {
                                mList_call.add(mList_report.get(j));
                                long temp = dateOftimeStemp(mList_report.get(j).getLocal_time()) - callFlag;
                                if (temp > serviceTimeoutTime) {
                                    serviceTimeTotal += serviceTimeoutTime;
                                } else {
                                    serviceTimeTotal += temp;
                                }
                                manualCallTotal++;
                                callFlag = 0;

                                // Per-call record used later for the per-day and per-table
                                // averages; its service_time is the same capped value added to
                                // serviceTimeTotal.
                                AverageTimeModel temp_time = new AverageTimeModel();
                                temp_time.setTable_name(mList_report.get(j).getDevice_nick_no());
                                temp_time.setService_id(mList_report.get(j).getService_id());
                                if (temp > serviceTimeoutTime) {
                                    temp_time.setService_time(serviceTimeoutTime);
                                } else {
                                    temp_time.setService_time(temp);
                                }
                                temp_time.setTableRegion(mList_report.get(j).getTableRegion());
                                temp_time.setTimeout(false);
                                mList_ave_call_time.add(temp_time);

                            }
                            break;
                        // Rating commands are counted whatever the pairing state is, and they
                        // leave the open call and dish untouched.
                        case 0x04://好评
                            mList_positive.add(mList_report.get(j));
                            positiveTotal++;

                            break;
                        case 0x05://差评
                            mList_negative.add(mList_report.get(j));
                            negativeTotal++;

                            break;
                        // Either opener starts a call only when none is open, so repeated openers
                        // keep the earliest start time until a closer arrives.
                        case 0x01://呼叫人工(超时)
                        case 0x07://添加服务
                            if (callFlag == 0) {
                                callFlag = dateOftimeStemp(mList_report.get(j).getLocal_time());
                            }
                            break;
                        // Timeout closer, paired and capped exactly like 0x03. It is also recorded
                        // in mList_call_timeout and timeoutTotal, and its record carries the cloud
                        // id and the timeout mark.
                        case 0x08://添加服务（超时）
                            if (callFlag != 0) {
                                mList_call.add(mList_report.get(j));
                                mList_call_timeout.add(mList_report.get(j));
                                long temp = dateOftimeStemp(mList_report.get(j).getLocal_time()) - callFlag;
                                if (temp > serviceTimeoutTime) {
                                    serviceTimeTotal += serviceTimeoutTime;
                                } else {
                                    serviceTimeTotal += temp;
                                }
                                manualCallTotal++;
                                timeoutTotal++;

                                callFlag = 0;

                                AverageTimeModel temp_time = new AverageTimeModel();
                                temp_time.setTable_name(mList_report.get(j).getDevice_nick_no());
                                temp_time.setService_id(mList_report.get(j).getService_id());

                                if (temp > serviceTimeoutTime) {
                                    temp_time.setService_time(serviceTimeoutTime);
                                } else {
                                    temp_time.setService_time(temp);
                                }
                                temp_time.setCloud_id(mList_report.get(j).getCloud_id());
                                temp_time.setTableRegion(mList_report.get(j).getTableRegion());
                                temp_time.setTimeout(true);
                                mList_ave_call_time.add(temp_time);
                            }
                            break;
                        // Starts a dish only when none is open. pauseTime is cleared here, so
                        // paused seconds gathered before this dish started are not subtracted from
                        // it.
                        case 0x0a://添加上菜
                            if (foodFlag == 0) {
                                foodFlag = dateOftimeStemp(mList_report.get(j).getLocal_time());
                                pauseTime = 0;
                            }
                            break;
                        // Closes an open dish. The duration is close minus open minus paused
                        // seconds, capped by regionFoodTimeoutTime for single rooms and
                        // foodTimeoutTime otherwise. Example: opened 12:00:00, paused 12:02:00 to
                        // 12:03:00, served 12:10:00 gives 600 - 60 = 540 seconds.
                        case 0x0b://上菜
                            if (foodFlag != 0) {
                                mList_food.add(mList_report.get(j));

                                long temp3 = dateOftimeStemp(mList_report.get(j).getLocal_time());
                                if (mList_report.get(j).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    // Food time excludes the paused seconds accumulated in
                                    // pauseTime for this dish.
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > regionFoodTimeoutTime) {
                                        foodTimeTotal += regionFoodTimeoutTime;
                                    } else {
                                        foodTimeTotal += sk;
                                    }
                                } else {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > foodTimeoutTime) {
                                        foodTimeTotal += foodTimeoutTime;
                                    } else {
                                        foodTimeTotal += sk;
                                    }
                                }
                                foodCountTotal++;

                                // The record repeats the same region-dependent computation, so its
                                // service_time equals the amount just added to foodTimeTotal.
                                AverageTimeModel temp_time = new AverageTimeModel();
                                temp_time.setTable_name(mList_report.get(j).getDevice_nick_no());
                                temp_time.setService_id(mList_report.get(j).getService_id());
                                temp_time.setTableRegion(mList_report.get(j).getTableRegion());
                                if (mList_report.get(j).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > regionFoodTimeoutTime) {
                                        temp_time.setService_time(regionFoodTimeoutTime);
                                    } else {
                                        temp_time.setService_time(sk);
                                    }
                                } else {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > foodTimeoutTime) {
                                        temp_time.setService_time(foodTimeoutTime);
                                    } else {
                                        temp_time.setService_time(sk);
                                    }
                                }
                                temp_time.setCloud_id(mList_report.get(j).getCloud_id());
                                temp_time.setTimeout(false);
                                mList_ave_food_time.add(temp_time);
                                foodFlag = 0;
                            }
                            break;
                        // Timeout food closer using the same duration rule as 0x0b; it is
                        // additionally counted in foodTimeoutCountTotal and listed in
                        // mList_food_timeout.
                        case 0x0c://上菜（超时）
                            if (foodFlag != 0 ) {
                                mList_food.add(mList_report.get(j));
                                mList_food_timeout.add(mList_report.get(j));

                                long temp3 = dateOftimeStemp(mList_report.get(j).getLocal_time());
                                if (mList_report.get(j).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > regionFoodTimeoutTime) {
                                        foodTimeTotal += regionFoodTimeoutTime;
                                    } else {
                                        foodTimeTotal += sk;
                                    }
                                } else {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > foodTimeoutTime) {
                                        foodTimeTotal += foodTimeoutTime;
                                    } else {
                                        foodTimeTotal += sk;
                                    }
                                }
                                foodCountTotal++;
                                foodTimeoutCountTotal++;

                                AverageTimeModel temp_time = new AverageTimeModel();
                                temp_time.setTable_name(mList_report.get(j).getDevice_nick_no());
                                temp_time.setService_id(mList_report.get(j).getService_id());
                                if (mList_report.get(j).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > regionFoodTimeoutTime) {
                                        temp_time.setService_time(regionFoodTimeoutTime);
                                    } else {
                                        temp_time.setService_time(sk);
                                    }
                                } else {
                                    long sk = temp3 - foodFlag - pauseTime;
                                    if (sk > foodTimeoutTime) {
                                        temp_time.setService_time(foodTimeoutTime);
                                    } else {
                                        temp_time.setService_time(sk);
                                    }
                                }

                                temp_time.setCloud_id(mList_report.get(j).getCloud_id());
                                temp_time.setTableRegion(mList_report.get(j).getTableRegion());
                                temp_time.setTimeout(true);
                                mList_ave_food_time.add(temp_time);
                                foodFlag = 0;
                            }
                            break;
                        // A second pause before any resume overwrites pauseStart, so only the
                        // latest pause start is measured.
                        case 0x17://暂停
                            pauseFlag = true;
                            pauseStart = dateOftimeStemp(mList_report.get(j).getLocal_time());
                            break;
                        // Adds elapsed paused seconds only while a pause is open; a resume with no
                        // pause only clears the flag. Pauses are tracked whether or not a dish is
                        // open, and the next 0x0a opener clears what they added.
                        case 0x18://继续
                            if (pauseFlag) {
                                pauseTime += dateOftimeStemp(mList_report.get(j).getLocal_time()) - pauseStart;

                            }
                            pauseFlag = false;
                            break;


                        // Each evaluation level goes into its own list; these commands do not
                        // change the call, dish or pause state.
                        case 0xc9://评价等级1
                            mListEvaluateLevel1.add(mList_report.get(j));
                            break;
                        case 0xca://评价等级2
                            mListEvaluateLevel2.add(mList_report.get(j));
                            break;
                        case 0xcb://评价等级3
                            mListEvaluateLevel3.add(mList_report.get(j));
                            break;
                        case 0xcc://评价等级4
                            mListEvaluateLevel4.add(mList_report.get(j));
                            break;
                        case 0xcd://评价等级5
                            mListEvaluateLevel5.add(mList_report.get(j));
                            break;

                    }
                }
            }

            //呼叫和超时
            JSONObject jsonObject = new JSONObject();
            // Per-day call counts. Every matched call closer inside the window counts under
            // manual_call, and those whose command is 0x08 also count under timeout. The output
            // has the shape {date: {manual_call, timeout}}.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                // The window runs from 04:00 on the day to 04:00 the next day, compared in
                // milliseconds with both ends inclusive; an event at exactly 04:00:00 would fall
                // into two adjacent days if dayCount were larger.
                String dateStart2 = date + " 04:00:00";
                String dateEnd = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart2);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd);
                int callTotal = 0;
                int actualCallTotal = 0;

                JSONObject childObject = new JSONObject();

                for (int j = 0; j < mList_call.size(); j++) {
                    long tempStamp = dateTotimeStemp(mList_call.get(j).getLocal_time());

                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        actualCallTotal++;
                        // callTotal counts only 0x08 closers and is written under the timeout key,
                        // while actualCallTotal counts all matched closers.
                        if (mList_call.get(j).getCmd() == 0x08) {
                            callTotal++;
                        }
                    }
                }

                childObject.put("manual_call", actualCallTotal);
                childObject.put("timeout", callTotal);

                jsonObject.put(date, childObject);
            }
            setCallAndTimeoutData(jsonObject.toString());



            //好评和差评
            JSONObject positiveAndNegativeObject = new JSONObject();
            // negativePerObject maps each date to negatives as a percentage of matched calls in
            // the same window. For example, 3 negatives against 40 calls gives 7.5. With no calls
            // it stores 0, so divisionAndFormat never divides by zero.
            JSONObject negativePerObject = new JSONObject();
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart3 = date + " 04:00:00";
                String dateEnd3 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart3);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd3);

                JSONObject childObject2 = new JSONObject();

                // These locals shadow the fields of the same names, so the whole-window totals
                // built during the replay stay unchanged.
                int positiveTotal = 0;
                int negativeTotal = 0;
                //计算得到当天的好评数量
                for (int j = 0; j < mList_positive.size(); j++) {
                    long tempStamp = dateTotimeStemp(mList_positive.get(j).getLocal_time());
                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        positiveTotal++;
                    }
                }

                //计算得到当天的差评数量
                for (int j = 0; j < mList_negative.size(); j++) {
                    long tempStamp = dateTotimeStemp(mList_negative.get(j).getLocal_time());
                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        negativeTotal++;
                    }
                }

                childObject2.put("positive", positiveTotal);
                childObject2.put("negative", negativeTotal);

                int callAllTotal = 0;
                //计算当天的服务总数
                for (int j = 0; j < mList_call.size(); j++) {
                    long tempStamp = dateTotimeStemp(mList_call.get(j).getLocal_time());
                    // The denominator uses the same matched call closers as manual_call above, not
                    // all raw events.
                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        callAllTotal++;
                    }
                }
                if (callAllTotal != 0) {
                    negativePerObject.put(date, divisionAndFormat(negativeTotal, callAllTotal));
                } else {
                    negativePerObject.put(date, 0);
                }

                positiveAndNegativeObject.put(date, childObject2);


            }


            setPositiveAndNegativeData(positiveAndNegativeObject.toString());
            setNegativePerData(negativePerObject.toString());


            //平均人工服务时长
            JSONObject timeAverageObject = new JSONObject();
            // Average service seconds per day, computed with integer division. Entries are
            // assigned to a day by parsing service_id as a millisecond timestamp, so a non-numeric
            // id throws, and the outer catch then stops every later output.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart4 = date + " 04:00:00";
                String dateEnd4 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart4);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd4);

                int commandCount = 0;
                long commandTime = 0;
                for (int j = 0; j < mList_ave_call_time.size(); j++) {
                    long tempStamp = Long.parseLong(mList_ave_call_time.get(j).getService_id());
                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        commandCount++;
                        commandTime += mList_ave_call_time.get(j).getService_time();
                    }
                }
                if (commandCount != 0) {

                    timeAverageObject.put(date, commandTime / commandCount);
                    // Overwritten for each day in the loop, so the text reflects the last day;
                    // with dayCount of one, that is the requested day.
                    setAverageServiceTime(commandTime / commandCount);
                } else {
                    timeAverageObject.put(date, 0);
                    setAverageServiceTime(0);
                }
            }


            setAverageServiceTimeData(timeAverageObject.toString());


            //差评分桌
            JSONObject negativeArray = new JSONObject();

            // Counts negatives per table name with a linear search; for example, events at tables
            // A, B, A give A=2 and B=1. The result is one JSON object keyed by table name.
            List<TableCountDataModel> list = new ArrayList<>();
            for (int i = 0; i < mList_negative.size(); i++) {
                boolean isExist = false;
                int totalCount = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getTable_name().equals(mList_negative.get(i).getDevice_nick_no())) {
                        isExist = true;
                        totalCount = list.get(j).getCount();
                        totalCount++;
                        list.get(j).setCount(totalCount);
                        break;
                    }

                }
                if (!isExist) {
                    TableCountDataModel model = new TableCountDataModel();

                    model.setTable_name(mList_negative.get(i).getDevice_nick_no());
                    // totalCount is still 0 on this path, so a newly seen table starts at 1.
                    model.setCount(totalCount + 1);
                    list.add(model);
                }

            }

            for (int i = 0; i < list.size(); i++) {
                negativeArray.put(list.get(i).getTable_name(), list.get(i).getCount());
            }


            // Stored in negativeData and read back through getNegativeData.
            setNegativeArray(negativeArray.toString());


            //平均服务时长分桌
            JSONArray averageServiceTimeTableArray = new JSONArray();

            // list_ave and list_ave_count are parallel: index j holds a table's summed seconds and
            // its number of calls. Example: durations 120 and 180 at one table give 300 / 2 = 150.
            List<AverageTimeModel> list_ave = new ArrayList<>();
            List<Integer> list_ave_count = new ArrayList<>();
            for (int i = 0; i < mList_ave_call_time.size(); i++) {
                boolean isExist = false;

                for (int j = 0; j < list_ave.size(); j++) {

                    if (list_ave.get(j).getTable_name().equals(mList_ave_call_time.get(i).getTable_name())) {
                        isExist = true;
                        long m_time = list_ave.get(j).getService_time();
                        long tempTime = mList_ave_call_time.get(i).getService_time();

                        list_ave.get(j).setService_time(m_time + tempTime);
                        list_ave_count.set(j, list_ave_count.get(j) + 1);
                        break;
                    }

                }
                if (!isExist) {
                    long totalTime = 0;
                    totalTime = mList_ave_call_time.get(i).getService_time();
                    AverageTimeModel model = new AverageTimeModel();

                    model.setTable_name(mList_ave_call_time.get(i).getTable_name());
                    model.setService_time(totalTime);
                    // A new model is added rather than the input entry, so summing into it leaves
                    // the entries in mList_ave_call_time unchanged.
                    list_ave.add(model);
                    list_ave_count.add(1);
                }

            }
            // Each table becomes a one-key object inside a JSON array, unlike the
            // negative-by-table and food-average-by-table outputs, which are single objects keyed
            // by table name.
            for (int i = 0; i < list_ave.size(); i++) {
                JSONObject childJsonObject = new JSONObject();
                childJsonObject.put(list_ave.get(i).getTable_name(), list_ave.get(i).getService_time() / list_ave_count.get(i));
                averageServiceTimeTableArray.put(childJsonObject);
            }

            setAverageServiceTimeTableData(averageServiceTimeTableArray.toString());


            //超时人工分桌
            JSONArray timeoutTableArray = new JSONArray();

            // Same per-table tally as for negatives, applied to the timeout call closers and
            // emitted as an array of one-key objects.
            List<TableCountDataModel> list_timeout = new ArrayList<>();
            for (int i = 0; i < mList_call_timeout.size(); i++) {
                boolean isExist = false;
                int count = 0;
                for (int j = 0; j < list_timeout.size(); j++) {

                    if (list_timeout.get(j).getTable_name().equals(mList_call_timeout.get(i).getDevice_nick_no())) {
                        isExist = true;
                        count = list_timeout.get(j).getCount();
                        count++;
                        list_timeout.get(j).setCount(count);
                        break;
                    }

                }
                if (!isExist) {
                    TableCountDataModel model = new TableCountDataModel();

                    model.setTable_name(mList_call_timeout.get(i).getDevice_nick_no());
                    model.setCount(count + 1);

                    list_timeout.add(model);
                }
            }
            for (int i = 0; i < list_timeout.size(); i++) {
                JSONObject childJsonObject = new JSONObject();
                childJsonObject.put(list_timeout.get(i).getTable_name(), list_timeout.get(i).getCount());
                timeoutTableArray.put(childJsonObject);
            }

            setTimeoutTableData(timeoutTableArray.toString());


            //超时上菜分桌
            JSONArray foodTimeoutTableArray = new JSONArray();

            // Same per-table tally applied to timeout food closers, also emitted as an array of
            // one-key objects.
            List<TableCountDataModel> list_food_timeout = new ArrayList<>();
            for (int i = 0; i < mList_food_timeout.size(); i++) {
                boolean isExist = false;
                int count = 0;
                for (int j = 0; j < list_food_timeout.size(); j++) {

                    if (list_food_timeout.get(j).getTable_name().equals(mList_food_timeout.get(i).getDevice_nick_no())) {
                        isExist = true;
                        count = list_food_timeout.get(j).getCount();
                        count++;
                        list_food_timeout.get(j).setCount(count);
                        break;
                    }

                }
                if (!isExist) {
                    TableCountDataModel model = new TableCountDataModel();

                    model.setTable_name(mList_food_timeout.get(i).getDevice_nick_no());
                    model.setCount(count + 1);

                    list_food_timeout.add(model);
                }
            }
            for (int i = 0; i < list_food_timeout.size(); i++) {
                JSONObject childJsonObject = new JSONObject();
                childJsonObject.put(list_food_timeout.get(i).getTable_name(), list_food_timeout.get(i).getCount());
                foodTimeoutTableArray.put(childJsonObject);
            }

            setFoodTimeoutTableData(foodTimeoutTableArray.toString());


            //超时呼叫明细
            JSONArray timeoutDetailArray = new JSONArray();

            // Detail rows for timeout calls, each with device_nick_no, local_time and dataId (the
            // cloud id). These rows are filtered by service_id parsed as milliseconds, whereas the
            // negative, positive and food-timeout details filter by local_time.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart6 = date + " 04:00:00";
                String dateEnd6 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart6);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd6);

                for (int j = 0; j < mList_call_timeout.size(); j++) {
                    long tempTime = Long.parseLong(mList_call_timeout.get(j).getService_id());
                    if (tempTime >= dayTimeStamStart && tempTime <= dayTimeStamEnd) {
                        CommandModel model = mList_call_timeout.get(j);
                        JSONObject childJsonObject = new JSONObject();
                        childJsonObject.put("device_nick_no", model.getDevice_nick_no());
                        childJsonObject.put("local_time", model.getLocal_time());
                        childJsonObject.put("dataId", model.getCloud_id());
                        timeoutDetailArray.put(childJsonObject);
                    }
                }
            }

            setTimeoutDetailData(timeoutDetailArray.toString());


            //差评明细
            JSONArray negativeDetailArray = new JSONArray();
            // Negative detail rows, filtered by their own local_time within the day window and in
            // the same row format as the timeout details.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart6 = date + " 04:00:00";
                String dateEnd6 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart6);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd6);

                for (int j = 0; j < mList_negative.size(); j++) {
                    long tempTime = dateTotimeStemp(mList_negative.get(j).getLocal_time());
                    if (tempTime >= dayTimeStamStart && tempTime <= dayTimeStamEnd) {
                        CommandModel model = mList_negative.get(j);
                        JSONObject childJsonObject = new JSONObject();
                        childJsonObject.put("device_nick_no", model.getDevice_nick_no());
                        childJsonObject.put("local_time", model.getLocal_time());
                        childJsonObject.put("dataId", model.getCloud_id());
                        negativeDetailArray.put(childJsonObject);
                    }
                }
            }

            setNegativeDetailData(negativeDetailArray.toString());



            //好评明细
            JSONArray mJSONArray_Positive = new JSONArray();
            // Positive detail rows, built the same way as the negative details.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart6 = date + " 04:00:00";
                String dateEnd6 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart6);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd6);

                for (int j = 0; j < mList_positive.size(); j++) {
                    long tempTime = dateTotimeStemp(mList_positive.get(j).getLocal_time());
                    if (tempTime >= dayTimeStamStart && tempTime <= dayTimeStamEnd) {
                        CommandModel model = mList_positive.get(j);
                        JSONObject childJsonObject = new JSONObject();
                        childJsonObject.put("device_nick_no", model.getDevice_nick_no());
                        childJsonObject.put("local_time", model.getLocal_time());
                        childJsonObject.put("dataId", model.getCloud_id());
                        mJSONArray_Positive.put(childJsonObject);
                    }
                }
            }

            setPositiveDetailData(mJSONArray_Positive.toString());


            //平均上菜时长
            JSONObject foodAverageObject = new JSONObject();
            // Average food seconds per day, using the same service_id-as-milliseconds filter and
            // failure behaviour as the service average; setAverageFoodTime again keeps the last
            // day's value.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart5 = date + " 04:00:00";
                String dateEnd5 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart5);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd5);

                int totalCount = 0;
                long totalTime = 0;

                for (int j = 0; j < mList_ave_food_time.size(); j++) {
                    long tempTime = Long.parseLong(mList_ave_food_time.get(j).getService_id());
                    if (tempTime >= dayTimeStamStart && tempTime <= dayTimeStamEnd) {
                        totalCount++;
                        totalTime += mList_ave_food_time.get(j).getService_time();
                    }
                }
                if (totalCount != 0) {
                    foodAverageObject.put(date, totalTime / totalCount);
                    setAverageFoodTime(totalTime / totalCount);
                } else {
                    foodAverageObject.put(date, 0);
                    setAverageFoodTime(0);
                }
            }

            setAverageFoodTimeDateData(foodAverageObject.toString());


            //平均上菜时长分桌
            JSONObject foodAverageTableObject = new JSONObject();
            // Uses the same parallel-list averaging as the per-table service time, but writes one
            // JSON object keyed by table name. Each name occupies a single slot in list_ave_food,
            // so no key is written twice.
            List<AverageTimeModel> list_ave_food = new ArrayList<>();
            List<Integer> list_ave_food_count = new ArrayList<>();

            for (int i = 0; i < mList_ave_food_time.size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < list_ave_food.size(); j++) {
                    if (list_ave_food.get(j).getTable_name().equals(mList_ave_food_time.get(i).getTable_name())) {
                        isExist = true;
                        long m_time = list_ave_food.get(j).getService_time();
                        long tempTime = mList_ave_food_time.get(i).getService_time();

                        list_ave_food.get(j).setService_time(m_time + tempTime);
                        list_ave_food_count.set(j, list_ave_food_count.get(j) + 1);
                        break;
                    }
                }
                if (!isExist) {
                    AverageTimeModel model = new AverageTimeModel();
                    model.setTable_name(mList_ave_food_time.get(i).getTable_name());
                    model.setService_time(mList_ave_food_time.get(i).getService_time());
                    list_ave_food.add(model);
                    list_ave_food_count.add(1);
                }
            }

            for (int i = 0; i < list_ave_food.size(); i++) {
                // Integer division: 125 seconds over 2 dishes gives 62.
                foodAverageTableObject.put(list_ave_food.get(i).getTable_name(), list_ave_food.get(i).getService_time() / list_ave_food_count.get(i));
            }

            setAverageFoodTimeTableData(foodAverageTableObject.toString());


            //上菜次数与超时上菜次数
            JSONObject foodTimesAndFoodTimeoutObject = new JSONObject();
            // Per-day food counts: every matched food closer in the window counts under food, and
            // those with command 0x0c also count under timeout.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart5 = date + " 04:00:00";
                String dateEnd5 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart5);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd5);

                JSONObject childObject5 = new JSONObject();

                int foodTotal = 0;
                int foodTimeoutTotal = 0;
                for (int j = 0; j < mList_food.size(); j++) {
                    long tempStamp = dateTotimeStemp(mList_food.get(j).getLocal_time());
                    if (tempStamp >= dayTimeStamStart && tempStamp <= dayTimeStamEnd) {
                        foodTotal++;
                        if (mList_food.get(j).getCmd() == 0x0c) {
                            foodTimeoutTotal++;
                        }
                    }
                }
                childObject5.put("food", foodTotal);
                childObject5.put("timeout", foodTimeoutTotal);

                foodTimesAndFoodTimeoutObject.put(date, childObject5);
            }

            setFoodTimesAndFoodTimeoutData(foodTimesAndFoodTimeoutObject.toString());


            //超时上菜明细
            JSONArray foodTimeoutDetailArray = new JSONArray();

            // Timeout food detail rows, filtered by local_time and in the same row format as the
            // other detail arrays.
            for (int i = 0; i < dayCount; i++) {
                String date = getPlusTime(dateStart, i);
                String dateStart8 = date + " 04:00:00";
                String dateEnd8 = getPlusTime(date, 1) + " 04:00:00";
                long dayTimeStamStart = dateTotimeStemp(dateStart8);
                long dayTimeStamEnd = dateTotimeStemp(dateEnd8);

                for (int j = 0; j < mList_food_timeout.size(); j++) {
                    long tempTime = dateTotimeStemp(mList_food_timeout.get(j).getLocal_time());
                    if (tempTime >= dayTimeStamStart && tempTime <= dayTimeStamEnd) {
                        CommandModel model = mList_food_timeout.get(j);
                        JSONObject childJsonObject = new JSONObject();
                        childJsonObject.put("device_nick_no", model.getDevice_nick_no());
                        childJsonObject.put("local_time", model.getLocal_time());
                        childJsonObject.put("dataId", model.getCloud_id());
                        foodTimeoutDetailArray.put(childJsonObject);
                    }
                }

            }

            setFoodTimeoutDetailData(foodTimeoutDetailArray.toString());

        } catch (Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the list held by this report itself, so changes made by the caller change this
     * report's data.
     */
    public List<AverageTimeModel> getList_ave_call_time() {
        return mList_ave_call_time;
    }

    /**
     * Replacing the list after construction does not rebuild any JSON string, because those were
     * produced once during construction.
     */
    public void setList_ave_call_time(List<AverageTimeModel> mList_ave_call_time) {
        this.mList_ave_call_time = mList_ave_call_time;
    }

    public int getManualCallTotal() {
        return manualCallTotal;
    }

    /**
     * Setters like this one only overwrite the stored value; nothing derived from it is
     * recomputed.
     */
    public void setManualCallTotal(int manualCallTotal) {
        this.manualCallTotal = manualCallTotal;
    }

    public int getFoodCountTotal() {
        return foodCountTotal;
    }

    public void setFoodCountTotal(int foodCountTotal) {
        this.foodCountTotal = foodCountTotal;
    }

    public int getTimeoutTotal() {
        return timeoutTotal;
    }

    public void setTimeoutTotal(int timeoutTotal) {
        this.timeoutTotal = timeoutTotal;
    }

    public long getServiceTimeTotal() {
        return serviceTimeTotal;
    }

    public void setServiceTimeTotal(long serviceTimeTotal) {
        this.serviceTimeTotal = serviceTimeTotal;
    }

    public long getFoodTimeTotal() {
        return foodTimeTotal;
    }

    public void setFoodTimeTotal(long foodTimeTotal) {
        this.foodTimeTotal = foodTimeTotal;
    }

    public int getFoodTimeoutCountTotal() {
        return foodTimeoutCountTotal;
    }

    public void setFoodTimeoutCountTotal(int foodTimeoutCountTotal) {
        this.foodTimeoutCountTotal = foodTimeoutCountTotal;
    }

    public int getPositiveTotal() {
        return positiveTotal;
    }

    public void setPositiveTotal(int positiveTotal) {
        this.positiveTotal = positiveTotal;
    }

    public int getNegativeTotal() {
        return negativeTotal;
    }

    public void setNegativeTotal(int negativeTotal) {
        this.negativeTotal = negativeTotal;
    }

    /**
     * Returns the same field as getDateStart.
     */
    public String getDate_start() {
        return dateStart;
    }

    public void setDate_start(String date_start) {
        this.dateStart = date_start;
    }

    public String getCallAndTimeoutData() {
        return callAndTimeoutData;
    }

    public void setCallAndTimeoutData(String callAndTimeoutData) {
        this.callAndTimeoutData = callAndTimeoutData;
    }

    public String getPositiveAndNegativeData() {
        return positiveAndNegativeData;
    }

    public void setPositiveAndNegativeData(String positiveAndNegativeData) {
        this.positiveAndNegativeData = positiveAndNegativeData;
    }

    public String getAverageServiceTimeData() {
        return averageServiceTimeData;
    }

    public void setAverageServiceTimeData(String averageServiceTimeData) {
        this.averageServiceTimeData = averageServiceTimeData;
    }

    public String getNegativePerData() {
        return negativePerData;
    }

    public void setNegativePerData(String negativePerData) {
        this.negativePerData = negativePerData;
    }

    public String getAverageFoodTimeDateData() {
        return averageFoodTimeDateData;
    }

    public void setAverageFoodTimeDateData(String averageFoodTimeDateData) {
        this.averageFoodTimeDateData = averageFoodTimeDateData;
    }

    public String getAverageServiceTimeTableData() {
        return averageServiceTimeTableData;
    }

    public void setAverageServiceTimeTableData(String averageServiceTimeTableData) {
        this.averageServiceTimeTableData = averageServiceTimeTableData;
    }

    public String getNegativeData() {
        return negativeData;
    }

    /**
     * Stores into negativeData, the field that getNegativeData returns.
     */
    public void setNegativeArray(String negativeData) {
        this.negativeData = negativeData;
    }

    public String getFoodTimesAndFoodTimeoutData() {
        return foodTimesAndFoodTimeoutData;
    }

    public void setFoodTimesAndFoodTimeoutData(String foodTimesAndFoodTimeoutData) {
        this.foodTimesAndFoodTimeoutData = foodTimesAndFoodTimeoutData;
    }

    public String getFoodTimeoutDetailData() {
        return foodTimeoutDetailData;
    }

    public void setFoodTimeoutDetailData(String foodTimeoutDetailData) {
        this.foodTimeoutDetailData = foodTimeoutDetailData;
    }

    public String getTimeoutTableData() {
        return timeoutTableData;
    }

    public void setTimeoutTableData(String timeoutTableData) {
        this.timeoutTableData = timeoutTableData;
    }

    public String getTimeoutDetailData() {
        return timeoutDetailData;
    }

    public void setTimeoutDetailData(String timeoutDetailData) {
        this.timeoutDetailData = timeoutDetailData;
    }

    public String getNegativeDetailData() {
        return negativeDetailData;
    }

    public void setNegativeDetailData(String negativeDetailData) {
        this.negativeDetailData = negativeDetailData;
    }

    public String getAverageFoodTimeTableData() {
        return averageFoodTimeTableData;
    }

    public void setAverageFoodTimeTableData(String averageFoodTimeTableData) {
        this.averageFoodTimeTableData = averageFoodTimeTableData;
    }

    public String getAverageServiceTime() {
        return averageServiceTime;
    }

    /**
     * Formats whole seconds as minutes and remaining seconds; for example, 150 becomes 2分30秒 and 0
     * becomes 0分0秒.
     */
    public void setAverageServiceTime(long averageServiceTime) {
        this.averageServiceTime = (averageServiceTime / 60) + "分" + (averageServiceTime % 60) + "秒";

    }

    public String getAverageFoodTime() {
        return averageFoodTime;
    }

    /**
     * Same formatting for food time; for example, 59 becomes 0分59秒.
     */
    public void setAverageFoodTime(long averageFoodTime) {
        this.averageFoodTime = (averageFoodTime / 60) + "分" + (averageFoodTime % 60) + "秒";
    }

    /**
     * Round-trips a yyyy-MM-dd string through SimpleDateFormat, which is lenient by default. A
     * month written as 3 comes back as 03, an out-of-range day rolls into the next month, and text
     * after the date, such as a time, is ignored. Returns empty text on failure.
     */
    private String dateFormat(String dateStart) {
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateToStr(inputSdf.parse(dateStart));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public String getFoodTimeoutTableData() {
        return foodTimeoutTableData;
    }

    public void setFoodTimeoutTableData(String foodTimeoutTableData) {
        this.foodTimeoutTableData = foodTimeoutTableData;
    }


    public List<AverageTimeModel> getList_ave_food_time() {
        return mList_ave_food_time;
    }

    public void setList_ave_food_time(List<AverageTimeModel> mList_ave_food_time) {
        this.mList_ave_food_time = mList_ave_food_time;
    }

    /**
     * dateToStr
     * <p>
     * 描述：日期转换成字符串（yyyy-MM-dd）
     *
     * @param date
     * @return str
     */
    private String dateToStr(Date date) {

        // A new formatter is made on each call, so no SimpleDateFormat instance, a class that is
        // not thread-safe, is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * dateOftimeStemp
     * <br>
     * 描述：字符串时间转换时间戳（秒）
     * <br>
     *
     * @param dateTime
     * @return
     */
    private long dateOftimeStemp(String dateTime) {
        // Parses in the default time zone and returns whole seconds. On failure it returns 0, and
        // an opener whose time parses to 0 leaves its flag at 0, which still means nothing is
        // open.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        try {
            // Integer division drops the milliseconds; for example, 1500 ms becomes 1 s.
            return format.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * dateToTimeStemp
     * <br>
     * 描述：字符串时间转换时间戳（毫秒）
     * <br>
     *
     * @param date
     * @return
     */
    private long dateTotimeStemp(String date) {
        // Millisecond variant used for the day-window checks; both parsers use the default time
        // zone, so window bounds and event times are on the same scale.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * divisionAndFormat
     * <p>
     * 描述：除法输出百分比形式
     *
     * @param num
     * @param num2
     * @return
     */
    private double divisionAndFormat(int num, int num2) {
        // Percentage rounded to two decimals with DecimalFormat's default half-even rounding: 1 of
        // 3 gives 33.333..., which formats to 33.33. Locale.US keeps a dot as the decimal
        // separator, so Double.parseDouble accepts the text in any default locale. num2 must be
        // non-zero, which its caller checks.
        float f = (float) num / num2 * 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(decimalFormat.format(f));
    }

    private String getcurrentTime() {
        // Current device time in TIME_FORMAT and the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        Date time = new Date();
        return format.format(time);
    }


    /**
     * Adds dayNum calendar days to a yyyy-MM-dd date through Calendar, carrying into the next
     * month or year; for example, the 31st of a 31-day month plus one gives the 1st of the
     * following month. Returns empty text when the input does not parse.
     */
    private String getPlusTime(String date, int dayNum) {
        SimpleDateFormat fmts = new SimpleDateFormat("yyyy-MM-dd");
        String smile = "";

        try {

            Date date2 = fmts.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            cal.add(Calendar.DAY_OF_YEAR, dayNum);

            smile = fmts.format(cal.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return smile;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getPositiveDetailData() {
        return positiveDetailData;
    }

    public void setPositiveDetailData(String positiveDetailData) {
        this.positiveDetailData = positiveDetailData;
    }
}
