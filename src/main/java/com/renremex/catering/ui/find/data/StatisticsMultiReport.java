/*
 * Builds a statistics report for one store over several business days, each running from 04:00 to
 * 04:00 the next day. The constructor does all the work: it stores the store id, start date, day
 * count and the three timeout limits, then runs four RealmHelper queries over one shared window
 * and aggregates each result. Raw device commands are grouped per service id, replayed in time
 * order as a small state machine of calls, food orders, pauses and ratings, and turned into
 * totals, averages, percentages and JSON strings; urge, out-of-stock and optimisation records are
 * counted per dish. Callers then read the results through the getters, and rankList and
 * rankRegionList sort the stored food times into buckets when asked.
 */
package com.renremex.catering.ui.find.data;

import android.content.Context;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.bean.CommandModel;
import com.renremex.catering.bean.TableCountDataModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.DishesOptimizeData;
import com.renremex.catering.cache.db.table.OutOfStockDishesData;
import com.renremex.catering.cache.db.table.StoreRawData;
import com.renremex.catering.cache.db.table.UrgeDishesData;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.common.constant.DishesOptimizeTagEnum;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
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
 * Every result is computed once, inside the constructor; nothing recomputes it later, so a setter
 * only overwrites the stored value and changes no other field.
 */
public class StatisticsMultiReport {

    /**
     * Pattern for command local times and for the 04:00 day bounds. Parsing with it uses the
     * default time zone, so day bounds follow the device clock's zone.
     */
    private final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Context mContext;
    /**
     * Number of 04:00-to-04:00 days in the report. Each per-day loop in generateReport runs this
     * many times, so a count of zero leaves the per-day JSON objects and detail arrays empty.
     */
    private int dayCount = 0;
    /**
     * Totals summed across all service groups. Time totals are in seconds, and each single time is
     * capped at its timeout limit before it is added, so one long wait cannot outweigh the rest.
     */
    private int manualCallTotal = 0;
    private int foodCountTotal = 0;
    private int foodCountTotalOfNotTimeout = 0;
    private int timeoutTotal = 0;
    private long serviceTimeTotal = 0;
    private long foodTimeTotal = 0;
    private long foodTimeTotalOfNotTimeout = 0;
    /**
     * Counts command-12 closes, that is food orders closed as timed out; its ratio to
     * foodCountTotal gives foodTimeoutPer.
     */
    private int foodTimeoutCountTotal = 0;
    private int positiveTotal = 0;
    private int negativeTotal = 0;
    private String dateStart;
    private String averageServiceTime = "";
    private String averageFoodTime = "";
    /**
     * Averages in seconds. The getters with Total in their name format them as minutes and
     * seconds, while getAverageServiceTime and getAverageFoodTime return the raw seconds.
     */
    private long averageServiceTimeTotal = 0;
    private long averageFoodTimeTotalOfNotTimeout = 0;
    private long averageFoodTimeTotal = 0;
    /**
     * Food records split by table region: regionFoodCount counts REGION_SINGLE_ROOM tables and
     * commonFoodCount counts every other region. generateReport fills both through their setters.
     */
    private int commonFoodCount = 0;
    private int regionFoodCount = 0;
    private long averageCommonFoodTimeTotal = 0;
    private long averageRegionFoodTimeTotal = 0;

    private int wxServiceManualCallTotal = 0;
    private int wxServiceTimeOutTotal = 0;


    /**
     * During generateReport this points at one group's list taken from the map, not at a copy, so
     * sorting it sorts that list in place.
     */
    private List<CommandModel> mList_report;

    private int storeId;
    /**
     * Limits in seconds: generateReport compares them with differences of second timestamps, and
     * rankList and rankRegionList divide them by 60 to get minutes. regionFoodTimeoutTime applies
     * to REGION_SINGLE_ROOM tables and foodTimeoutTime to all others.
     */
    private int serviceTimeoutTime;
    private int foodTimeoutTime;
    private int regionFoodTimeoutTime;

    private String negativePerData;
    private String wxServiceTimesAndTimeoutData;

    /**
     * Percentages from 0 to 100 with two decimals, produced by divisionAndFormat. Each stays 0
     * when its denominator is zero, because generateReport skips the setter in that case.
     */
    private double timeoutPer = 0;
    private double negativePer = 0;
    private double foodTimeoutPer = 0;
    private double wxServiceTimeoutPer = 0;

    /**
     * JSON strings built by generateReport. The per-day ones are objects keyed by the yyyy-MM-dd
     * date that starts each 04:00 day; the per-table ones use the device nick name. If
     * generateReport throws part way, every string it had not yet set stays null.
     */
    private String callAndTimeoutData;
    private String positiveAndNegativeData;
    private String averageServiceTimeData;
    private String averageFoodTimeDateData;
    private String averageServiceTimeTableData;
    private String averageFoodTimeTableData;
    private String negativeData;
    private String foodTimesAndFoodTimeoutData;
    private String foodTimeoutTableData;
    private String timeoutTableData;
    private String timeoutDetailData;
    private String negativeDetailData;
    private String positiveDetailData;
    private String foodTimeoutDetailData;
    private String wxServiceTimeoutDetailData;
    /**
     * startTime holds start exactly as passed; endTime holds only the yyyy-MM-dd date dayCount
     * days later, with no time of day.
     */
    private String startTime;
    private String endTime;

    /**
     * mList_call collects every closing command of a call, both cmd 3 and cmd 8;
     * mList_call_timeout keeps only the cmd 8 ones. Both are in group order and time order within
     * each group.
     */
    private List<CommandModel> mList_call = new ArrayList<>();
    private List<CommandModel> mList_call_timeout = new ArrayList<>();
    private List<CommandModel> mList_positive = new ArrayList<>();
    private List<CommandModel> mList_negative = new ArrayList<>();
    /**
     * mList_food collects both food-closing commands, cmd 11 and cmd 12; mList_food_timeout keeps
     * only cmd 12.
     */
    private List<CommandModel> mList_food = new ArrayList<>();
    private List<CommandModel> mList_food_timeout = new ArrayList<>();
    /**
     * One model per closed call, holding the table name, the service id used later for per-day
     * grouping and the capped service time in seconds.
     */
    private List<AverageTimeModel> mList_ave_call_time = new ArrayList<>();

    /**
     * One model per closed food order with its capped time in seconds; the timeout flag is true
     * for cmd 12 and false for cmd 11. rankList and rankRegionList read this list.
     */
    private List<AverageTimeModel> mList_ave_food_time = new ArrayList<>();

    /**
     * Holds the cmd 11 models only. They are the same objects that were added to
     * mList_ave_food_time, not copies.
     */
    private List<AverageTimeModel> mList_ave_food_not_timeout_time = new ArrayList<>();

    /**
     * Ratings commands 201 to 205 go to levels 1 to 5 in order; getEvaluateLevelMap and the two
     * rating totals read these lists.
     */
    private List<CommandModel> mListEvaluateLevel1 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel2 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel3 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel4 = new ArrayList<>();
    private List<CommandModel> mListEvaluateLevel5 = new ArrayList<>();
    /**
     * Per-dish counts filled by the three dish report methods. Entries appear in the order their
     * first record came back from the query.
     */
    private List<DishesCountModel> mListUrgedDishes = new ArrayList<>();
    private List<DishesCountModel> mListOutOfStock = new ArrayList<>();
    private List<DishesCountModel> mListDishesOptimize = new ArrayList<>();
    /**
     * Split of mListDishesOptimize by tag: Tag1 for LEVEL_1, Tag2 for LEVEL_2 and Tag0 for any
     * other tag value.
     */
    private List<DishesCountModel> mListDishesOptimizeTag0 = new ArrayList<>();
    private List<DishesCountModel> mListDishesOptimizeTag1 = new ArrayList<>();
    private List<DishesCountModel> mListDishesOptimizeTag2 = new ArrayList<>();

    /**
     * Query results exactly as RealmHelper returned them, kept so callers can show the individual
     * records behind the counts.
     */
    private List<UrgeDishesData> urgeDishesRawDataList;
    private List<OutOfStockDishesData> outOfStockDishesRawDataList;
    private List<DishesOptimizeData> dishesOptimizeDataList;
    
    /**
     * All queries and aggregation run before the constructor returns, on the calling thread. start
     * must begin with a yyyy-MM-dd date, and the three limits are in seconds.
     */
    public StatisticsMultiReport(Context mContext, int storeId, String start, int day_count,
                                 int serviceTimeoutTime,
                                 int foodTimeoutTime,
                                 int regionFoodTimeoutTime) {
        this.mContext = mContext;
        this.dateStart = start;
        this.dayCount = day_count;
        this.storeId = storeId;
        this.serviceTimeoutTime = serviceTimeoutTime;
        this.foodTimeoutTime = foodTimeoutTime;
        this.regionFoodTimeoutTime = regionFoodTimeoutTime;


        this.startTime = start;
        // getPlusTime already returns yyyy-MM-dd, and dateFormat parses and formats it again. If
        // start cannot be parsed, getPlusTime returns an empty string, dateFormat fails on that
        // too, and endTime becomes empty.
        this.endTime = dateFormat(getPlusTime(start, day_count));

        // getReport runs first; the three dish methods each fill only their own lists, so their
        // order among themselves does not change any result.
        getReport();
        getUrgedDishesReport();
        getOutOfStockDishesReport();
        getDishesOptimizeReport();
    }

    private void getReport() {



        // The query window opens at 04:00 on the start date and closes at 04:00 dayCount days
        // later. A command made after midnight but before 04:00 therefore belongs to the previous
        // business day, matching the per-day bounds in generateReport.
        String startTime = dateFormat(dateStart) + " " + "04:00:00";
        String endTime = dateFormat(getPlusTime(dateStart, dayCount)) + " " + "04:00:00";

        // Each report method creates its own RealmHelper for its query; none of them is shared
        // across methods.
        RealmHelper realmHelper = new RealmHelper();
        List<StoreRawData> list = realmHelper.selectRawData(storeId, startTime, endTime);
        // Commands grouped by service id
        Map<String, List<CommandModel>> itemMap = new HashMap<>();
        // Each raw row is copied into a CommandModel and added to the list for its service id. If
        // a row throws, the exception is printed and only that row is skipped; the remaining rows
        // are still grouped.
        for (StoreRawData storeRawData : list) {
            try {
                CommandModel commandModel = new CommandModel();
                commandModel.setId(storeRawData.getCloudId());
                commandModel.setService_id(storeRawData.getServiceId());
                commandModel.setDevice_nick_no(storeRawData.getDeviceName());
                commandModel.setDevice_type_id(storeRawData.getDeviceType());
                commandModel.setTableRegion(storeRawData.getDeviceRegion());
                commandModel.setCmd(storeRawData.getCmd());
                // The Date is turned back into text here; later steps parse this string with
                // TIME_FORMAT, and a string that fails that parse is read as timestamp 0.
                commandModel.setLocal_time(DateKit.getYmdhms(storeRawData.getLocalTime().getTime()));
                commandModel.setCloud_id(storeRawData.getCloudId());
                boolean isExtend = false;
                List<CommandModel> modelList = new ArrayList<>();
                // Looks up the group of this service id by scanning the map's entries. The put
                // stores the same list under the same key, so the map's keys do not change while
                // it is being iterated.
                for (Map.Entry<String, List<CommandModel>> entry : itemMap.entrySet()) {
                    String key = entry.getKey();
                    if (!key.equals(storeRawData.getServiceId())) {
                        continue;
                    }
                    isExtend = true;
                    List<CommandModel> value = entry.getValue();
                    value.add(commandModel);
                    itemMap.put(key, value);
                    break;
                }
                // The first command of a service id creates its list, so after the loop every
                // service id maps to its commands in query order.
                if (!isExtend) {
                    List<CommandModel> list1 = new ArrayList<>();
                    list1.add(commandModel);
                    itemMap.put(storeRawData.getServiceId(), list1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Grouping must finish before generateReport runs, because the state machine in
        // generateReport needs every command of a service in one list to pair opens with closes.
        generateReport(itemMap);
    }

    /**
     * Counts urge records per dish id over the same 04:00 window. For example, records for dishes
     * A, B, A give the entries A with count 2 and B with count 1, in that order, with code and
     * name taken from each dish's first record.
     */
    private void getUrgedDishesReport() {

        String startTime = dateFormat(dateStart) + " " + "04:00:00";
        String endTime = dateFormat(getPlusTime(dateStart, dayCount)) + " " + "04:00:00";
        RealmHelper realmHelper = new RealmHelper();
        // The raw list is kept in the field and also read through getUrgeDishesRawDataList.
        urgeDishesRawDataList = realmHelper.selectUrgedDishesData(storeId, startTime, endTime);
        for (UrgeDishesData urgeDishesData : urgeDishesRawDataList) {
            boolean isExtend = false;
            // Linear search by dish id; a match raises that entry's count by one and stops the
            // search, so each record is counted exactly once.
            for (int i = 0; i < mListUrgedDishes.size(); i++) {
                if (mListUrgedDishes.get(i).getDishId() == urgeDishesData.getDishId()) {
                    int count = mListUrgedDishes.get(i).getCount();
                    mListUrgedDishes.get(i).setCount(count + 1);
                    isExtend = true;
                    break;
                }
            }
            // A dish seen for the first time starts at count 1, not 0, since this record is its
            // first.
            if (!isExtend) {
                DishesCountModel dishesCountModel = new DishesCountModel();
                dishesCountModel.setCount(1);
                dishesCountModel.setDishId(urgeDishesData.getDishId());
                dishesCountModel.setDishCode(urgeDishesData.getDishCode());
                dishesCountModel.setDishName(urgeDishesData.getDishName());
                mListUrgedDishes.add(dishesCountModel);
            }
        }

    }


    /**
     * Counts optimisation records grouped by photo name rather than by dish id; the dishId of each
     * entry holds the record id of the first record with that name. Each record adds one to the
     * overall list and one to exactly one tag list, so for any name the overall count equals the
     * sum of its tag counts. For example, three records named X tagged LEVEL_1, LEVEL_1 and
     * anything else give X with 3 overall, 2 in Tag1 and 1 in Tag0.
     */
    private void getDishesOptimizeReport() {

        String startTime = dateFormat(dateStart) + " " + "04:00:00";
        String endTime = dateFormat(getPlusTime(dateStart, dayCount)) + " " + "04:00:00";
        RealmHelper realmHelper = new RealmHelper();
        dishesOptimizeDataList = realmHelper.selectDishesOptimizeData(storeId, startTime, endTime);

        for (DishesOptimizeData data : dishesOptimizeDataList) {
            boolean isExtend = false;
            for (int i = 0; i < mListDishesOptimize.size(); i++) {
                // The stored name is the receiver of equals, so matching is by exact,
                // case-sensitive text of the photo name.
                if (mListDishesOptimize.get(i).getDishName().equals(data.getOrtPhotoName())) {
                    int count = mListDishesOptimize.get(i).getCount();
                    mListDishesOptimize.get(i).setCount(count + 1);
                    isExtend = true;
                    break;
                }
            }
            if (!isExtend) {
                DishesCountModel dishesCountModel = new DishesCountModel();
                dishesCountModel.setCount(1);
                dishesCountModel.setDishId(data.getId());
                dishesCountModel.setDishName(data.getOrtPhotoName());
                mListDishesOptimize.add(dishesCountModel);
            }
            // Tags are compared by their enum key: LEVEL_1 goes to Tag1 and LEVEL_2 to Tag2, and
            // every other value, including one with no enum constant, falls through to Tag0.
            if(data.getTag() == DishesOptimizeTagEnum.LEVEL_1.getKey()){
                boolean isExtendTag1 = false;
                for (int i = 0; i < mListDishesOptimizeTag1.size(); i++) {
                    if (mListDishesOptimizeTag1.get(i).getDishName().equals(data.getOrtPhotoName())) {
                        int count = mListDishesOptimizeTag1.get(i).getCount();
                        mListDishesOptimizeTag1.get(i).setCount(count + 1);
                        isExtendTag1 = true;
                        break;
                    }
                }
                if (!isExtendTag1) {
                    DishesCountModel dishesCountModel = new DishesCountModel();
                    dishesCountModel.setCount(1);
                    dishesCountModel.setDishId(data.getId());
                    dishesCountModel.setDishName(data.getOrtPhotoName());
                    mListDishesOptimizeTag1.add(dishesCountModel);
                }
            }else if(data.getTag() == DishesOptimizeTagEnum.LEVEL_2.getKey()) {
                boolean isExtendTag2 = false;
                for (int i = 0; i < mListDishesOptimizeTag2.size(); i++) {
                    if (mListDishesOptimizeTag2.get(i).getDishName().equals(data.getOrtPhotoName())) {
                        int count = mListDishesOptimizeTag2.get(i).getCount();
                        mListDishesOptimizeTag2.get(i).setCount(count + 1);
                        isExtendTag2 = true;
                        break;
                    }
                }
                if (!isExtendTag2) {
                    DishesCountModel dishesCountModel = new DishesCountModel();
                    dishesCountModel.setCount(1);
                    dishesCountModel.setDishId(data.getId());
                    dishesCountModel.setDishName(data.getOrtPhotoName());
                    mListDishesOptimizeTag2.add(dishesCountModel);
                }
            }else {
                // Same find-or-add step as above, for the catch-all Tag0 list.
                boolean isExtendTag0 = false;
                for (int i = 0; i < mListDishesOptimizeTag0.size(); i++) {
                    if (mListDishesOptimizeTag0.get(i).getDishName().equals(data.getOrtPhotoName())) {
                        int count = mListDishesOptimizeTag0.get(i).getCount();
                        mListDishesOptimizeTag0.get(i).setCount(count + 1);
                        isExtendTag0 = true;
                        break;
                    }
                }
                if (!isExtendTag0) {
                    DishesCountModel dishesCountModel = new DishesCountModel();
                    dishesCountModel.setCount(1);
                    dishesCountModel.setDishId(data.getId());
                    dishesCountModel.setDishName(data.getOrtPhotoName());
                    mListDishesOptimizeTag0.add(dishesCountModel);
                }
            }
        }

    }

    /**
     * Counts out-of-stock records per dish id in the same way as getUrgedDishesReport, keeping
     * code and name from each dish's first record.
     */
    private void getOutOfStockDishesReport() {
        String startTime = dateFormat(dateStart) + " " + "04:00:00";
        String endTime = dateFormat(getPlusTime(dateStart, dayCount)) + " " + "04:00:00";
        RealmHelper realmHelper = new RealmHelper();
        outOfStockDishesRawDataList = realmHelper.selectOutOfStockDishesData(storeId, startTime, endTime);
        // Entries keep the order in which their dish first appears in the query result.
        for (OutOfStockDishesData outOfStockDishesData : outOfStockDishesRawDataList) {
            boolean isExtend = false;
            for (int i = 0; i < mListOutOfStock.size(); i++) {
                if (mListOutOfStock.get(i).getDishId() == outOfStockDishesData.getDishId()) {
                    int count = mListOutOfStock.get(i).getCount();
                    mListOutOfStock.get(i).setCount(count + 1);
                    isExtend = true;
                    break;
                }
            }
            if (!isExtend) {
                DishesCountModel dishesCountModel = new DishesCountModel();
                dishesCountModel.setCount(1);
                dishesCountModel.setDishId(outOfStockDishesData.getDishId());
                dishesCountModel.setDishCode(outOfStockDishesData.getDishCode());
                dishesCountModel.setDishName(outOfStockDishesData.getDishName());
                mListOutOfStock.add(dishesCountModel);
            }
        }
    }

    /**
     * Replays each service group through a state machine, then derives every total, percentage and
     * JSON string. One try covers the whole method: an exception, such as a service id that
     * Long.parseLong rejects, stops everything after it. Fields set before that point keep their
     * values, and later strings stay null.
     */
    private void generateReport(Map<String, List<CommandModel>> log) {
        try {
            // Groups are visited in the map's iteration order, which HashMap does not fix. Totals
            // do not depend on it, but the order of entries in mList_call and the other lists
            // does, and so does the order of the per-table arrays built from them.
            for (Map.Entry<String, List<CommandModel>> entry : log.entrySet()) {
                mList_report = new ArrayList<>();
                mList_report = entry.getValue();
                // Sort the commands of one service by local time
                Collections.sort(mList_report, new Comparator<CommandModel>() {
                    @Override
                    public int compare(CommandModel o1, CommandModel o2) {
                        // Comparing the text orders times chronologically as long as local_time is
                        // fixed-width like TIME_FORMAT. Collections.sort is stable, so commands
                        // with equal times keep their query order.
                        return o1.getLocal_time().compareTo(o2.getLocal_time());
                    }
                });
                // These are declared inside the group loop, so each service starts with nothing
                // open and a call or order never closes in another group. Zero means nothing is
                // open; because dateOftimeStemp returns 0 when parsing fails, an unparsable
                // opening command leaves nothing open.
                long callTime = 0;       // start of the current call, in seconds
                long foodTime = 0;       // start of the current food order, in seconds
                long pauseTime = 0;      // start of the current pause
                long pauseTimeTotal = 0; // summed pause time since the current food order opened
                boolean isPause = false;
                for (int i = 0; i < mList_report.size(); i++) {
                    // Command codes not listed below are ignored, and they do not change any open
                    // call, order or pause.
                    switch (mList_report.get(i).getCmd()) {
                        case 1:
                        case 7:
                            // Cmd 1 and cmd 7 open a call only when none is open. A second opening
                            // before a close is ignored, so the service time counts from the first
                            // one.
                            if (callTime == 0) {
                                callTime = dateOftimeStemp(mList_report.get(i).getLocal_time());
                            }
                            break;
                        // Cmd 3 closes an open call; a close with nothing open is ignored and
                        // counted nowhere.
                        case 3:
                            if (callTime != 0) {
                                mList_call.add(mList_report.get(i));
                                long tempCallTime = dateOftimeStemp(mList_report.get(i).getLocal_time()) - callTime;
                                // Example: opened at 1000 and closed at 1090 gives 90 seconds;
                                // with a limit of 60 the code adds 60 and stores 60, and with a
                                // limit of 120 it adds 90 and stores 90.
                                if (tempCallTime > serviceTimeoutTime) {
                                    serviceTimeTotal += serviceTimeoutTime;
                                } else {
                                    serviceTimeTotal += tempCallTime;
                                }

                                manualCallTotal++;

                                AverageTimeModel model = new AverageTimeModel();
                                model.setTable_name(mList_report.get(i).getDevice_nick_no());
                                model.setService_id(mList_report.get(i).getService_id());
                                if (tempCallTime > serviceTimeoutTime) {
                                    model.setService_time(serviceTimeoutTime);
                                } else {
                                    model.setService_time(tempCallTime);
                                }

                                model.setTableRegion(mList_report.get(i).getTableRegion());

                                model.setTimeout(false);
                                mList_ave_call_time.add(model);
                                // Clearing the start lets the next cmd 1 or 7 in this group open a
                                // new call.
                                callTime = 0;
                            }
                            break;
                        // Positive and negative feedback (cmd 4 and 5) is counted whether or not a
                        // call is open, and leaves the call state unchanged.
                        case 4:
                            mList_positive.add(mList_report.get(i));
                            positiveTotal++;
                            break;
                        case 5:
                            mList_negative.add(mList_report.get(i));
                            negativeTotal++;
                            break;
                        case 8:
                            // cmd 8 closes the call like cmd 3 but also counts it as timed out.
                            // Of the call-closing paths, only this one records the cloud id on
                            // the model.
                            if (callTime != 0) {
                                mList_call.add(mList_report.get(i));
                                mList_call_timeout.add(mList_report.get(i));
                                long tempCallTime = dateOftimeStemp(mList_report.get(i).getLocal_time()) - callTime;
                                if (tempCallTime > serviceTimeoutTime) {
                                    serviceTimeTotal += serviceTimeoutTime;
                                } else {
                                    serviceTimeTotal += tempCallTime;
                                }

                                manualCallTotal++;
                                timeoutTotal++;

                                AverageTimeModel model = new AverageTimeModel();
                                model.setTable_name(mList_report.get(i).getDevice_nick_no());
                                model.setService_id(mList_report.get(i).getService_id());
                                if (tempCallTime > serviceTimeoutTime) {
                                    model.setService_time(serviceTimeoutTime);
                                } else {
                                    model.setService_time(tempCallTime);
                                }

                                model.setCloud_id(mList_report.get(i).getCloud_id());
                                model.setTableRegion(mList_report.get(i).getTableRegion());

                                model.setTimeout(true);
                                mList_ave_call_time.add(model);
                                callTime = 0;
                            }
                            break;
                        case 10:
                            // Cmd 10 opens a food order only when none is open, and starts a new
                            // pause sum for it.
                            if (foodTime == 0) {
                                foodTime = dateOftimeStemp(mList_report.get(i).getLocal_time());
                                pauseTimeTotal = 0;

                            }
                            break;
                        case 12:
                            // Cmd 12 closes the open order as timed out. The record goes into both
                            // mList_food and mList_food_timeout, and its time is capped by the
                            // regional limit for REGION_SINGLE_ROOM tables or by foodTimeoutTime
                            // for others.
                            if (foodTime != 0) {
                                mList_food.add(mList_report.get(i));
                                mList_food_timeout.add(mList_report.get(i));

                                // At this point the value is the close time in seconds, not a
                                // duration; the durations are derived from it below.
                                long tempFoodTime = dateOftimeStemp(mList_report.get(i).getLocal_time());

                                if (mList_report.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    // pauseTimeTotal sums the pauses completed since this order
                                    // opened, as it is reset when an order opens, so earlier
                                    // orders' pauses are not subtracted.
                                    // Example: open at 1000, pause 1100 to 1160, close at
                                    // 1400 gives 1400 - 1000 - 60 = 340 seconds.
                                    long phTempTime = tempFoodTime - foodTime - pauseTimeTotal;

                                    if (phTempTime > regionFoodTimeoutTime) {
                                        foodTimeTotal += regionFoodTimeoutTime;
                                    } else {
                                        foodTimeTotal += phTempTime;
                                    }
                                } else {
                                    long tempFoodTime1 = tempFoodTime - foodTime - pauseTimeTotal;
                                    if (tempFoodTime1 > foodTimeoutTime) {
                                        foodTimeTotal += foodTimeoutTime;
                                    } else {
                                        foodTimeTotal += tempFoodTime1;
                                    }

                                }

                                // foodCountTotal rises for every food close, both cmd 11 and cmd
                                // 12, and always together with one model added to
                                // mList_ave_food_time, so the two stay equal.
                                foodCountTotal++;
                                foodTimeoutCountTotal++;
                                AverageTimeModel foodModel = new AverageTimeModel();
                                foodModel.setTable_name(mList_report.get(i).getDevice_nick_no());
                                foodModel.setService_id(mList_report.get(i).getService_id());

                                // The model repeats the calculation above, so its stored time
                                // equals the amount just added to foodTimeTotal.
                                if (mList_report.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long tempFoodTime1 = tempFoodTime - foodTime - pauseTimeTotal;
                                    if (tempFoodTime1 > regionFoodTimeoutTime) {
                                        foodModel.setService_time(regionFoodTimeoutTime);
                                    } else {
                                        foodModel.setService_time(tempFoodTime1);
                                    }
                                } else {
                                    long tempFoodTime1 = tempFoodTime - foodTime - pauseTimeTotal;
                                    if (tempFoodTime1 > foodTimeoutTime) {
                                        foodModel.setService_time(foodTimeoutTime);
                                    } else {
                                        foodModel.setService_time(tempFoodTime1);
                                    }
                                }
                                foodModel.setCloud_id(mList_report.get(i).getCloud_id());
                                foodModel.setTableRegion(mList_report.get(i).getTableRegion());


                                // A cmd 12 model is flagged as timed out even if its time came in
                                // under the limit; rankList reads this flag.
                                foodModel.setTimeout(true);
                                mList_ave_food_time.add(foodModel);
                                foodTime = 0;
                            }
                            break;
                        case 11:
                            // Cmd 11 closes the open order on time. Its capped time goes into both
                            // foodTimeTotalOfNotTimeout and foodTimeTotal, and it is flagged not
                            // timed out even when the cap applied.
                            if (foodTime != 0) {
                                mList_food.add(mList_report.get(i));

                                long tempFoodTime2 = dateOftimeStemp(mList_report.get(i).getLocal_time());
                                if (mList_report.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long phTempTime = tempFoodTime2 - foodTime - pauseTimeTotal;

                                    // Example: a single-room table with a 900 second limit whose
                                    // order took 1000 seconds adds 900 to both totals.
                                    if (phTempTime > regionFoodTimeoutTime) {
                                        foodTimeTotalOfNotTimeout += regionFoodTimeoutTime;
                                        foodTimeTotal += regionFoodTimeoutTime;
                                    } else {
                                        foodTimeTotalOfNotTimeout += phTempTime;
                                        foodTimeTotal += phTempTime;
                                    }
                                } else {
                                    long tempFoodTime = tempFoodTime2 - foodTime - pauseTimeTotal;
                                    if (tempFoodTime > foodTimeoutTime) {
                                        foodTimeTotalOfNotTimeout += foodTimeoutTime;
                                        foodTimeTotal += foodTimeoutTime;
                                    } else {
                                        foodTimeTotalOfNotTimeout += tempFoodTime;
                                        foodTimeTotal += tempFoodTime;
                                    }
                                }

                                foodCountTotal++;
                                foodCountTotalOfNotTimeout++;


                                AverageTimeModel model1 = new AverageTimeModel();
                                model1.setTable_name(mList_report.get(i).getDevice_nick_no());
                                model1.setService_id(mList_report.get(i).getService_id());
                                model1.setTableRegion(mList_report.get(i).getTableRegion());
                                if (mList_report.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                                    long tempFoodTime = tempFoodTime2 - foodTime - pauseTimeTotal;

                                    if (tempFoodTime > regionFoodTimeoutTime) {
                                        model1.setService_time(regionFoodTimeoutTime);
                                    } else {
                                        model1.setService_time(tempFoodTime);
                                    }
                                } else {
                                    long tempFoodTime = tempFoodTime2 - foodTime - pauseTimeTotal;
                                    if (tempFoodTime > foodTimeoutTime) {
                                        model1.setService_time(foodTimeoutTime);
                                    } else {
                                        model1.setService_time(tempFoodTime);
                                    }
                                }
                                model1.setCloud_id(mList_report.get(i).getCloud_id());

                                model1.setTimeout(false);
                                mList_ave_food_time.add(model1);
                                // One model object is shared by both lists, so changing its time
                                // through one list changes it in the other.
                                mList_ave_food_not_timeout_time.add(model1);
                                foodTime = 0;
                            }
                            break;

                        case 23: // pause begins
                            // Pauses are tracked whether or not an order is open. A second cmd 23
                            // before a cmd 24 moves the pause start to the later time.
                            pauseTime = dateOftimeStemp(mList_report.get(i).getLocal_time());
                            isPause = true;
                            break;

                        case 24: // pause ends
                            // A cmd 24 with no pause open adds nothing. A pause still open when
                            // the order closes is not subtracted from that order.
                            if (isPause) {
                                long endTime = dateOftimeStemp(mList_report.get(i).getLocal_time());
                                pauseTimeTotal += endTime - pauseTime;
                            }
                            isPause = false;
                            break;

                        // Ratings are collected with no open call or order needed and without
                        // changing any state.
                        case 201:
                            mListEvaluateLevel1.add(mList_report.get(i));
                            break;
                        case 202:
                            mListEvaluateLevel2.add(mList_report.get(i));
                            break;
                        case 203:
                            mListEvaluateLevel3.add(mList_report.get(i));
                            break;
                        case 204:
                            mListEvaluateLevel4.add(mList_report.get(i));
                            break;
                        case 205:
                            mListEvaluateLevel5.add(mList_report.get(i));
                            break;
                    }
                }
            }

            // Example: 10 closed calls with 3 timeouts give timeoutPer 30.0; a capped service
            // total of 905 seconds gives an average of 90 seconds, because the division is
            // integer.
            if (manualCallTotal != 0) {
                setTimeoutPer(divisionAndFormat(timeoutTotal, manualCallTotal));
                long averageServiceTime = serviceTimeTotal / manualCallTotal;
                setAverageServiceTimeTotal(averageServiceTime);
            }
            // Example: 3 positive and 1 negative give negativePer 25.0. With no feedback at all
            // the division is skipped and the value stays 0.
            if (positiveTotal + negativeTotal != 0) {
                setNegativePer(divisionAndFormat(negativeTotal, (positiveTotal + negativeTotal)));
            }
            // foodCountTotal grows in step with this list, so it is non-zero inside this block and
            // the later division by it cannot hit zero. Example: times 300 and 600 at common
            // tables and 1200 at a single room give an overall average of 700, a common average of
            // 450 and a region average of 1200.
            if (mList_ave_food_time.size() != 0) {
                long g_foodTimeTotal = 0;
                long g_normalFoodTime = 0;
                long g_regionFoodTime = 0;

                // These locals hide the fields of the same names; their values reach the fields
                // only through the setters below.
                int commonFoodCount = 0;
                int regionFoodCount = 0;

                for (int i = 0; i < mList_ave_food_time.size(); i++) {
                    g_foodTimeTotal += mList_ave_food_time.get(i).getService_time();

                    if (mList_ave_food_time.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                        regionFoodCount++;
                        g_regionFoodTime += mList_ave_food_time.get(i).getService_time();
                    } else {
                        commonFoodCount++;
                        g_normalFoodTime += mList_ave_food_time.get(i).getService_time();
                    }
                }
                long averageFoodTime = g_foodTimeTotal / mList_ave_food_time.size();
                setAverageFoodTimeTotal(averageFoodTime);

                setCommonFoodCount(commonFoodCount);
                setRegionFoodCount(regionFoodCount);

                if (commonFoodCount != 0) {
                    setAverageCommonFoodTimeTotal(g_normalFoodTime / commonFoodCount);
                }
                if (regionFoodCount != 0) {
                    setAverageRegionFoodTimeTotal(g_regionFoodTime / regionFoodCount);
                }

                // Example: 2 timed-out closes out of 8 give 25.0.
                setFoodTimeoutPer(divisionAndFormat(foodTimeoutCountTotal, foodCountTotal));
            }

            // The average covers only on-time closes (cmd 11), at their capped times.
            if (mList_ave_food_not_timeout_time.size() != 0) {
                long g_foodTimeTotal = 0;
                for (int i = 0; i < mList_ave_food_not_timeout_time.size(); i++) {
                    g_foodTimeTotal += mList_ave_food_not_timeout_time.get(i).getService_time();
                }
                long averageFoodTime = g_foodTimeTotal / mList_ave_food_not_timeout_time.size();
                setAverageFoodTimeTotalOfNotTimeout(averageFoodTime);
            }


            // Per-day call counts: each closing command is counted on the day its local time falls
            // in, and cmd 8 closes are also counted as timeouts.
            JSONObject callAndTimeoutJson = new JSONObject();
            // Each day runs from 04:00 on its date to 04:00 on the next date, in the default time
            // zone. The start bound is inclusive and the end bound exclusive, so an event at
            // exactly 04:00 counts only on the later day.
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                JSONObject tableJSON = new JSONObject();
                int manual_call = 0;
                int timeout = 0;
                for (int i = 0; i < mList_call.size(); i++) {
                    // Milliseconds are used here to match the day bounds, which dateTotimeStemp
                    // also returns in milliseconds. An unparsable time becomes 0, falls before
                    // every day and is counted on none.
                    long temp = dateTotimeStemp(mList_call.get(i).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        manual_call++;
                        if (mList_call.get(i).getCmd() == 8) {
                            timeout++;
                        }
                    }
                }
                tableJSON.put("manual_call", manual_call);
                tableJSON.put("timeout", timeout);
                callAndTimeoutJson.put(startDay, tableJSON);
            }
            setCallAndTimeoutData(callAndTimeoutJson.toString());
            // Builds the per-day feedback counts and the per-day negative rate together, keyed by
            // the same date strings.
            JSONObject positiveAndNegativeJson = new JSONObject();
            JSONObject negativePerJson = new JSONObject();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                JSONObject tableJSON = new JSONObject();
                int positive = 0;
                int negative = 0;
                for (int i = 0; i < mList_positive.size(); i++) {
                    long temp = dateTotimeStemp(mList_positive.get(i).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        positive++;
                    }
                }
                for (int i = 0; i < mList_negative.size(); i++) {
                    long temp = dateTotimeStemp(mList_negative.get(i).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        negative++;
                    }
                }
                tableJSON.put("positive", positive);
                tableJSON.put("negative", negative);

                // tNum counts closed calls whose service id, parsed as a number, lies within the
                // day's millisecond bounds. The daily rate is therefore negatives divided by
                // calls, unlike the overall negativePer, which divides by positive plus negative.
                // Example: 2 negatives and 8 calls give 25.0.
                int tNum = 0;
                for (int i = 0; i < mList_call.size(); i++) {
                    long temp = Long.parseLong(mList_call.get(i).getService_id());
                    if (temp >= startTime && temp < endTime) {
                        tNum++;
                    }
                }
                if (tNum != 0) {
                    negativePerJson.put(startDay, divisionAndFormat(negative, tNum));
                } else {
                    negativePerJson.put(startDay, 0);
                }
                positiveAndNegativeJson.put(startDay, tableJSON);
            }
            setPositiveAndNegativeData(positiveAndNegativeJson.toString());
            setNegativePerData(negativePerJson.toString());

            // The day of each call is chosen by its service id, read as a millisecond value, not
            // by its local time. The average is integer seconds, and a day with no calls gets 0.
            JSONObject averageServiceTimeJson = new JSONObject();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                int count = 0;
                long averageServiceTime = 0;
                for (int i = 0; i < mList_ave_call_time.size(); i++) {
                    long temp = Long.parseLong(mList_ave_call_time.get(i).getService_id());
                    if (temp >= startTime && temp < endTime) {
                        count++;
                        averageServiceTime += mList_ave_call_time.get(i).getService_time();
                    }
                }
                if (count != 0) {
                    averageServiceTimeJson.put(startDay, averageServiceTime / count);
                } else {
                    averageServiceTimeJson.put(startDay, 0);
                }

            }
            setAverageServiceTimeData(averageServiceTimeJson.toString());

            // Counts negative feedback per table name. Entries keep the order of first appearance,
            // and a new entry starts at 1 because count is still 0 when no match was found.
            JSONArray tabArray = new JSONArray();
            List<TableCountDataModel> tabList = new ArrayList<>();
            for (int i = 0; i < mList_negative.size(); i++) {
                boolean isExtend = false;
                int count = 0;
                for (int t = 0; t < tabList.size(); t++) {
                    if (tabList.get(t).getTable_name().equals(mList_negative.get(i).getDevice_nick_no())) {
                        count = tabList.get(t).getCount();
                        tabList.get(t).setCount(count + 1);
                        isExtend = true;
                        break;
                    }
                }
                if (!isExtend) {
                    TableCountDataModel model = new TableCountDataModel();
                    model.setTable_name(mList_negative.get(i).getDevice_nick_no());
                    model.setCount(count + 1);
                    tabList.add(model);
                }
            }
            for (int k = 0; k < tabList.size(); k++) {
                JSONObject negativeJson = new JSONObject();
                negativeJson.put("device_nick_no", tabList.get(k).getTable_name());
                negativeJson.put("times", tabList.get(k).getCount());
                tabArray.put(negativeJson);
            }
            setNegativeArray(tabArray.toString());


            // Sums each table's capped service times in new models and counts them in a parallel
            // list at the same index; the division at the end gives an integer mean. The new
            // models leave mList_ave_call_time itself unchanged.
            JSONObject averageServiceTimeTableJson = new JSONObject();
            List<AverageTimeModel> averageTimeList = new ArrayList<>();
            List<Integer> averageTimeCount = new ArrayList<>();
            for (int i = 0; i < mList_ave_call_time.size(); i++) {
                boolean isExtend = false;
                for (int t = 0; t < averageTimeList.size(); t++) {
                    if (averageTimeList.get(t).getTable_name().equals(mList_ave_call_time.get(i).getTable_name())) {
                        long avgTime = averageTimeList.get(t).getService_time();
                        // Repeated tables are summed here and divided by their count below, so
                        // times 60, 120 and 180 give the mean 120.
                        long a = avgTime + mList_ave_call_time.get(i).getService_time();
                        averageTimeList.get(t).setService_time(a);
                        averageTimeCount.set(t, averageTimeCount.get(t) + 1);
                        isExtend = true;
                        break;
                    }
                }
                if (!isExtend) {
                    long callAverageTime = mList_ave_call_time.get(i).getService_time();
                    AverageTimeModel model = new AverageTimeModel();
                    model.setTable_name(mList_ave_call_time.get(i).getTable_name());
                    model.setService_time(callAverageTime);
                    averageTimeList.add(model);
                    averageTimeCount.add(1);
                }
            }
            for (int t = 0; t < averageTimeList.size(); t++) {
                averageServiceTimeTableJson.put(averageTimeList.get(t).getTable_name(), averageTimeList.get(t).getService_time() / averageTimeCount.get(t));
            }
            setAverageServiceTimeTableData(averageServiceTimeTableJson.toString());

            // Counts timed-out calls (cmd 8) per table name in the same find-or-add way as the
            // negative counts.
            JSONArray timeoutTableArray = new JSONArray();
            List<TableCountDataModel> timeoutTabList = new ArrayList<>();
            for (int i = 0; i < mList_call_timeout.size(); i++) {
                boolean isExtend = false;
                int count = 0;
                for (int t = 0; t < timeoutTabList.size(); t++) {
                    if (timeoutTabList.get(t).getTable_name().equals(mList_call_timeout.get(i).getDevice_nick_no())) {
                        count = timeoutTabList.get(t).getCount();
                        timeoutTabList.get(t).setCount(count + 1);
                        isExtend = true;
                        break;
                    }
                }
                if (!isExtend) {
                    TableCountDataModel model = new TableCountDataModel();
                    model.setTable_name(mList_call_timeout.get(i).getDevice_nick_no());
                    model.setCount(count + 1);
                    timeoutTabList.add(model);
                }
            }
            for (int k = 0; k < timeoutTabList.size(); k++) {
                JSONObject negativeJson = new JSONObject();
                negativeJson.put("device_nick_no", timeoutTabList.get(k).getTable_name());
                negativeJson.put("times", timeoutTabList.get(k).getCount());
                timeoutTableArray.put(negativeJson);
            }
            setTimeoutTableData(timeoutTableArray.toString());


            // Counts timed-out food orders (cmd 12) per table name.
            JSONArray foodTimeoutTableArray = new JSONArray();
            List<TableCountDataModel> foodTimeoutTabList = new ArrayList<>();
            for (int i = 0; i < mList_food_timeout.size(); i++) {
                boolean isExtend = false;
                int count = 0;
                for (int t = 0; t < foodTimeoutTabList.size(); t++) {
                    if (foodTimeoutTabList.get(t).getTable_name().equals(mList_food_timeout.get(i).getDevice_nick_no())) {
                        count = foodTimeoutTabList.get(t).getCount();
                        foodTimeoutTabList.get(t).setCount(count + 1);
                        isExtend = true;
                        break;
                    }
                }
                if (!isExtend) {
                    TableCountDataModel model = new TableCountDataModel();
                    model.setTable_name(mList_food_timeout.get(i).getDevice_nick_no());
                    model.setCount(count + 1);
                    foodTimeoutTabList.add(model);
                }
            }
            for (int k = 0; k < foodTimeoutTabList.size(); k++) {
                JSONObject foodTimeoutJson = new JSONObject();
                foodTimeoutJson.put("device_nick_no", foodTimeoutTabList.get(k).getTable_name());
                foodTimeoutJson.put("times", foodTimeoutTabList.get(k).getCount());
                foodTimeoutTableArray.put(foodTimeoutJson);
            }
            setFoodTimeoutTableData(foodTimeoutTableArray.toString());

            // Detail rows come out ordered by day and then by list order. Timeouts whose local
            // time falls outside every day are left out.
            JSONArray timeoutDetailArray = new JSONArray();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                // An event at exactly 04:00 falls in the later day only, so it is emitted once.
                for (int j = 0; j < mList_call_timeout.size(); j++) {
                    long temp = dateTotimeStemp(mList_call_timeout.get(j).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        CommandModel model_timeout = mList_call_timeout.get(j);
                        JSONObject timeoutDetailJSON = new JSONObject();
                        timeoutDetailJSON.put("device_nick_no", model_timeout.getDevice_nick_no());
                        timeoutDetailJSON.put("local_time", model_timeout.getLocal_time());

                        timeoutDetailJSON.put("dataId", model_timeout.getCloud_id());
                        timeoutDetailArray.put(timeoutDetailJSON);
                    }
                }

            }
            setTimeoutDetailData(timeoutDetailArray.toString());


            // Same per-day detail listing, for negative feedback; the reused variable names hold
            // feedback records here.
            JSONArray negativeDetailArray = new JSONArray();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                for (int j = 0; j < mList_negative.size(); j++) {
                    long temp = dateTotimeStemp(mList_negative.get(j).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        CommandModel model_timeout = mList_negative.get(j);
                        JSONObject timeoutDetailJSON = new JSONObject();
                        timeoutDetailJSON.put("device_nick_no", model_timeout.getDevice_nick_no());
                        timeoutDetailJSON.put("local_time", model_timeout.getLocal_time());
                        timeoutDetailJSON.put("dataId", model_timeout.getCloud_id());
                        negativeDetailArray.put(timeoutDetailJSON);
                    }
                }

            }
            setNegativeDetailData(negativeDetailArray.toString());


            // Same per-day detail listing, for positive feedback.
            JSONArray positiveDetailArray = new JSONArray();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                for (int j = 0; j < mList_positive.size(); j++) {
                    long temp = dateTotimeStemp(mList_positive.get(j).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        CommandModel model_timeout = mList_positive.get(j);
                        JSONObject timeoutDetailJSON = new JSONObject();
                        timeoutDetailJSON.put("device_nick_no", model_timeout.getDevice_nick_no());
                        timeoutDetailJSON.put("local_time", model_timeout.getLocal_time());
                        timeoutDetailJSON.put("dataId", model_timeout.getCloud_id());
                        positiveDetailArray.put(timeoutDetailJSON);
                    }
                }

            }
            setPositiveDetailData(positiveDetailArray.toString());


            // Per-day mean food time. As with service time, the day is chosen from the service id
            // read as milliseconds, and a day with no orders gets 0.
            JSONObject averageFoodTimeJson = new JSONObject();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                int count = 0;
                long averageFoodTime = 0;
                for (int i = 0; i < mList_ave_food_time.size(); i++) {
                    long temp = Long.parseLong(mList_ave_food_time.get(i).getService_id());
                    if (temp >= startTime && temp < endTime) {
                        count++;
                        averageFoodTime += mList_ave_food_time.get(i).getService_time();
                    }
                }
                if (count != 0) {
                    averageFoodTimeJson.put(startDay, averageFoodTime / count);
                } else {
                    averageFoodTimeJson.put(startDay, 0);
                }
            }
            setAverageFoodTimeDateData(averageFoodTimeJson.toString());

            // Per-table mean food time, built with the same sum-then-divide scheme over
            // mList_ave_food_time.
            JSONObject averageFoodTimeTableJson = new JSONObject();
            List<AverageTimeModel> foodAverageTimeList = new ArrayList<>();
            List<Integer> foodAverageTimeCount = new ArrayList<>();
            for (int i = 0; i < mList_ave_food_time.size(); i++) {
                boolean isExtend = false;
                for (int t = 0; t < foodAverageTimeList.size(); t++) {
                    if (foodAverageTimeList.get(t).getTable_name().equals(mList_ave_food_time.get(i).getTable_name())) {
                        long avgTime = foodAverageTimeList.get(t).getService_time();
                        // Summed and divided by the count below, as for the service table.
                        // Timed-out orders enter at their capped time.
                        long a = avgTime + mList_ave_food_time.get(i).getService_time();
                        foodAverageTimeList.get(t).setService_time(a);
                        foodAverageTimeCount.set(t, foodAverageTimeCount.get(t) + 1);
                        isExtend = true;
                        break;
                    }
                }
                if (!isExtend) {
                    AverageTimeModel model = new AverageTimeModel();
                    model.setTable_name(mList_ave_food_time.get(i).getTable_name());
                    model.setService_time(mList_ave_food_time.get(i).getService_time());
                    foodAverageTimeList.add(model);
                    foodAverageTimeCount.add(1);
                }
            }
            for (int t = 0; t < foodAverageTimeList.size(); t++) {
                averageFoodTimeTableJson.put(foodAverageTimeList.get(t).getTable_name(), foodAverageTimeList.get(t).getService_time() / foodAverageTimeCount.get(t));
            }
            setAverageFoodTimeTableData(averageFoodTimeTableJson.toString());

            // Per-day food counts by local time; cmd 12 closes are also counted as timeouts for
            // that day.
            JSONObject foodTimesAndFoodTimeoutJson = new JSONObject();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                JSONObject foodTimesAndFoodTimeoutTab = new JSONObject();
                int food = 0;
                int foodTimeout = 0;
                for (int i = 0; i < mList_food.size(); i++) {
                    long temp = dateTotimeStemp(mList_food.get(i).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        food++;
                        if (mList_food.get(i).getCmd() == 12) {
                            foodTimeout++;
                        }
                    }
                }
                foodTimesAndFoodTimeoutTab.put("food", food);
                foodTimesAndFoodTimeoutTab.put("timeout", foodTimeout);
                foodTimesAndFoodTimeoutJson.put(startDay, foodTimesAndFoodTimeoutTab);
            }
            setFoodTimesAndFoodTimeoutData(foodTimesAndFoodTimeoutJson.toString());

            // Per-day detail rows for timed-out food orders, ordered by day and then list order.
            JSONArray foodTimeoutDetailArray = new JSONArray();
            for (int d = 0; d < dayCount; d++) {
                String startDay = getPlusTime(getDate_start(), d);
                long startTime = dateTotimeStemp(startDay + " 04:00:00");
                long endTime = dateTotimeStemp(getPlusTime(startDay, 1) + " 04:00:00");
                for (int j = 0; j < mList_food_timeout.size(); j++) {
                    long temp = dateTotimeStemp(mList_food_timeout.get(j).getLocal_time());
                    if (temp >= startTime && temp < endTime) {
                        CommandModel model_food_timeout = mList_food_timeout.get(j);
                        JSONObject foodTimeoutDetailJSON = new JSONObject();
                        foodTimeoutDetailJSON.put("device_nick_no", model_food_timeout.getDevice_nick_no());
                        foodTimeoutDetailJSON.put("local_time", model_food_timeout.getLocal_time());
                        foodTimeoutDetailJSON.put("dataId", model_food_timeout.getCloud_id());
                        foodTimeoutDetailArray.put(foodTimeoutDetailJSON);
                    }

                }
            }

            setFoodTimeoutDetailData(foodTimeoutDetailArray.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Percentage a / b, rounded to two decimals
    private double divisionAndFormat(int a, int b) {
        // Float precision is used, then DecimalFormat rounds half-even to two places: 1 of 3 gives
        // 33.33. The text is read back with Double.parseDouble, so the format always writes a dot
        // as the decimal separator. Callers check b for zero first.
        float c = (float) a / (float) b;
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The percent step comes after the division. Example: 2 of 3 gives 0.6666667, times 100
        // gives 66.66667, formatted as 66.67.
        float d = c * 100;
        return Double.parseDouble(df.format(d));
    }

    /**
     * Negative share of all feedback as a percent with two decimals; 0 when there was no feedback.
     */
    public double getNegativePer() {
        return negativePer;
    }

    public void setNegativePer(double negativePer) {
        this.negativePer = negativePer;
    }

    /**
     * Share of closed calls that timed out, as a percent; 0 when no call closed.
     */
    public double getTimeoutPer() {
        return timeoutPer;
    }

    public void setTimeoutPer(double timeoutPer) {
        this.timeoutPer = timeoutPer;
    }

    public double getFoodTimeoutPer() {
        return foodTimeoutPer;
    }

    public void setFoodTimeoutPer(double foodTimeoutPer) {
        this.foodTimeoutPer = foodTimeoutPer;
    }

    public int getManualCallTotal() {
        return manualCallTotal;
    }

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
     * Returns start exactly as passed; the per-day loops feed it to getPlusTime, which reads only
     * its leading date.
     */
    public String getDate_start() {
        return dateStart;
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
     * Stores the per-table negative count array that getNegativeData returns.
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

    /**
     * Formats whole minutes and leftover seconds, each followed by a unit character, without zero
     * padding. Example: 125 seconds gives 2 and 5, and 65 gives 1 and 5.
     */
    public String getAverageFoodTimeTotalOfNotTimeout() {
        return averageFoodTimeTotalOfNotTimeout / 60 + "\u5206" + averageFoodTimeTotalOfNotTimeout % 60 + "\u79d2";
    }

    public void setAverageFoodTimeTotalOfNotTimeout(long averageFoodTimeTotalOfNotTimeout) {
        this.averageFoodTimeTotalOfNotTimeout = averageFoodTimeTotalOfNotTimeout;
    }

    public void setAverageServiceTime(long time) {
        averageServiceTime = time / 60 + "\u5206" + time % 60 + "\u79d2";
    }

    /**
     * Same minute-and-second format; with no calls the stored average is 0, so both parts are 0.
     */
    public String getAverageServiceTimeTotal() {
        return averageServiceTimeTotal / 60 + "\u5206" + averageServiceTimeTotal % 60 + "\u79d2";
    }

    public void setAverageServiceTimeTotal(long averageServiceTimeTotal) {
        this.averageServiceTimeTotal = averageServiceTimeTotal;
    }

    public String getAverageFoodTimeTotal() {
        return averageFoodTimeTotal / 60 + "\u5206" + averageFoodTimeTotal % 60 + "\u79d2";
    }

    public String getAverageCommonFoodTimeTotal() {
        return averageCommonFoodTimeTotal / 60 + "\u5206" + averageCommonFoodTimeTotal % 60 + "\u79d2";
    }

    public void setAverageCommonFoodTimeTotal(long averageCommonFoodTimeTotal) {
        this.averageCommonFoodTimeTotal = averageCommonFoodTimeTotal;
    }

    public String getAverageRegionFoodTimeTotal() {
        return averageRegionFoodTimeTotal / 60 + "\u5206" + averageRegionFoodTimeTotal % 60 + "\u79d2";
    }

    public void setAverageRegionFoodTimeTotal(long averageRegionFoodTimeTotal) {
        this.averageRegionFoodTimeTotal = averageRegionFoodTimeTotal;
    }

    public void setAverageFoodTimeTotal(long averageFoodTimeTotal) {
        this.averageFoodTimeTotal = averageFoodTimeTotal;
    }

    /**
     * Raw average in seconds, the same value that getAverageFoodTimeTotal formats.
     */
    public long getAverageFoodTime() {
        return averageFoodTimeTotal;
    }

    public long getAverageServiceTime() {
        return averageServiceTimeTotal;
    }

    public void setAverageFoodTime(long time) {
        averageFoodTime = time / 60 + "\u5206" + time % 60 + "\u79d2";
    }

    /**
     * Returns the live list rather than a copy; rankList and rankRegionList read it through this
     * getter, so replacing it with the setter changes what they count.
     */
    public List<AverageTimeModel> getList_ave_food_time() {
        return mList_ave_food_time;
    }

    public void setList_ave_food_time(List<AverageTimeModel> list_ave_food_time) {
        this.mList_ave_food_time = list_ave_food_time;
    }

    public List<AverageTimeModel> getList_ave_food_not_timeout_time() {
        return mList_ave_food_not_timeout_time;
    }

    public void setList_ave_food_not_timeout_time(List<AverageTimeModel> list_ave_food_not_timeout_time) {
        this.mList_ave_food_not_timeout_time = list_ave_food_not_timeout_time;
    }

    // Normalises a date string to yyyy-MM-dd
    private String dateFormat(String dateStr) {
        // DateFormat.parse reads from the start and ignores trailing text, so a full yyyy-MM-dd
        // HH:mm:ss string also yields its date. SimpleDateFormat is lenient by default, so an
        // out-of-range month rolls into the next year. On failure the method returns an empty
        // string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateToStr(format.parse(dateStr));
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

    /**
     * Formats in the default time zone, the same zone the parsing methods use, so a parsed date
     * formats back to the same day.
     */
    private String dateToStr(Date dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(dateTime);
    }

    // Date string to a timestamp in seconds
    private long dateOftimeStemp(String data) {
        // Returns whole seconds, dropping milliseconds, or 0 when parsing fails; generateReport
        // treats 0 as nothing open.
        long timestemp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        try {
            Date date = sdf.parse(data);
            timestemp = date.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestemp;
    }

    // Date string to a timestamp in milliseconds
    private long dateTotimeStemp(String data) {
        // Returns milliseconds, or 0 when parsing fails; 0 lies before every day bound, so such a
        // record is counted on no day.
        long timestemp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        try {
            Date date = sdf.parse(data);
            timestemp = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestemp;
    }

    // Adds the given number of days to a yyyy-MM-dd date
    private String getPlusTime(String startDate, int add) {
        // Parses the leading yyyy-MM-dd date and returns an empty string if that fails, so a later
        // call with that empty result fails as well.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = sdf.parse(startDate);
            final Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            // Adding to DAY_OF_YEAR carries into the month and year, so adding 1 to the last day
            // of a month gives the first of the next, and a negative amount goes back. The
            // Calendar works in the default zone, so a day that spans a clock change lasts 23 or
            // 25 hours between its 04:00 bounds.
            c.add(Calendar.DAY_OF_YEAR, add);
            Date newDate = c.getTime();
            return sdf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getWxServiceTimesAndTimeoutData() {
        return wxServiceTimesAndTimeoutData;
    }

    public void setWxServiceTimesAndTimeoutData(String wxServiceTimesAndTimeoutData) {
        this.wxServiceTimesAndTimeoutData = wxServiceTimesAndTimeoutData;
    }

    public double getWxServiceTimeoutPer() {
        return wxServiceTimeoutPer;
    }

    public void setWxServiceTimeoutPer(double wxServiceTimeoutPer) {
        this.wxServiceTimeoutPer = wxServiceTimeoutPer;
    }

    public int getWxServiceManualCallTotal() {
        return wxServiceManualCallTotal;
    }

    public void setWxServiceManualCallTotal(int wxServiceManualCallTotal) {
        this.wxServiceManualCallTotal = wxServiceManualCallTotal;
    }

    public int getWxServiceTimeOutTotal() {
        return wxServiceTimeOutTotal;
    }

    public void setWxServiceTimeOutTotal(int wxServiceTimeOutTotal) {
        this.wxServiceTimeOutTotal = wxServiceTimeOutTotal;
    }

    public String getWxServiceTimeoutDetailData() {
        return wxServiceTimeoutDetailData;
    }

    public void setWxServiceTimeoutDetailData(String wxServiceTimeoutDetailData) {
        this.wxServiceTimeoutDetailData = wxServiceTimeoutDetailData;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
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

    public int getCommonFoodCount() {
        return commonFoodCount;
    }

    public void setCommonFoodCount(int commonFoodCount) {
        this.commonFoodCount = commonFoodCount;
    }

    public int getRegionFoodCount() {
        return regionFoodCount;
    }

    public void setRegionFoodCount(int regionFoodCount) {
        this.regionFoodCount = regionFoodCount;
    }

    /**
     * Number of rating commands (201 to 205) across all levels.
     */
    public int getEvaluateLevelTotal() {
        return mListEvaluateLevel1.size() + mListEvaluateLevel2.size() + mListEvaluateLevel3.size() + mListEvaluateLevel4.size() + mListEvaluateLevel5.size();
    }

    /**
     * Sum of the rating levels, so dividing it by getEvaluateLevelTotal gives the mean level.
     * Example: two level-1 ratings and one level-5 rating give 2 + 5 = 7, and 7 / 3 is about 2.33.
     */
    public int getEvaluateLevelStartTotal() {
        return mListEvaluateLevel1.size() +
                mListEvaluateLevel2.size() * 2 +
                mListEvaluateLevel3.size() * 3 +
                mListEvaluateLevel4.size() * 4 +
                mListEvaluateLevel5.size() * 5;
    }

    public List<DishesCountModel> getListUrgedDishes() {
        return mListUrgedDishes;
    }

    public List<DishesCountModel> getListOutOfStock() {
        return mListOutOfStock;
    }

    public List<UrgeDishesData> getUrgeDishesRawDataList() {
        return urgeDishesRawDataList;
    }

    public List<OutOfStockDishesData> getOutOfStockDishesRawDataList() {
        return outOfStockDishesRawDataList;
    }

    public List<DishesOptimizeData> getDishesOptimizeDataList() {
        return dishesOptimizeDataList;
    }

    public List<DishesCountModel> getListDishesOptimize() {
        return mListDishesOptimize;
    }

    public List<DishesCountModel> getListDishesOptimizeTag0() {
        return mListDishesOptimizeTag0;
    }

    public List<DishesCountModel> getListDishesOptimizeTag1() {
        return mListDishesOptimizeTag1;
    }

    public List<DishesCountModel> getListDishesOptimizeTag2() {
        return mListDishesOptimizeTag2;
    }

    /**
     * Builds a new map on each call, but its values are the live level lists, not copies.
     */
    public Map<Integer, List<CommandModel>> getEvaluateLevelMap() {
        Map<Integer, List<CommandModel>> map = new HashMap<>();
        map.put(1, mListEvaluateLevel1);
        map.put(2, mListEvaluateLevel2);
        map.put(3, mListEvaluateLevel3);
        map.put(4, mListEvaluateLevel4);
        map.put(5, mListEvaluateLevel5);
        return map;
    }

    // Food time distribution of non-region tables in five buckets plus timeouts
    public String rankList() {
        // Counts food times at non-single-room tables in five buckets below foodTimeoutTime, plus
        // one timeout count. Bucket keys are the upper bound in minutes. Only records not flagged
        // as timed out go into the buckets, and the timeout count takes only flagged records at or
        // above the limit. Any exception makes the method return an empty string.
        List<AverageTimeModel> list = getList_ave_food_time();

        // Example: 1620 seconds is 27 minutes, so m is 5 and c is 2. The leftover minutes widen
        // every upper bound, giving buckets 0–420, 420–720, 720–1020, 1020–1320 and 1320–1620
        // seconds, keyed 7, 12, 17, 22 and 27.
        int m = foodTimeoutTime / 60 / 5;  // bucket width in minutes
        int c = foodTimeoutTime / 60 % 5;  // leftover minutes

        // A limit under 300 seconds would give a width of zero, so the width is forced to 1
        // minute. Example: 120 seconds gives c of 2 and keys 3, 4, 5 and 6, and the last bucket
        // runs from 360 to 120 seconds, which matches nothing.
        if (m < 1) {
            m = 1;
        }
        int i;
        int k;
        int timeout_food_cont;
        try {
            JSONObject jsonObject = new JSONObject();
            // The first bucket starts at 0, and the last ends just below the limit rather than at
            // the computed bound, so it also takes leftover seconds. Example: 1650 seconds gives a
            // last bucket of 1320–1650.
            for (int j = 1; j <= 5; j++) {
                k = 0;
                if (j == 5) {
                    for (i = 0; i < list.size(); i++) {

                        if (list.get(i).getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                            // The upper bound is strict, so only times below the limit count here.
                            if (list.get(i).getService_time() >= (j - 1) * m * 60 + c * 60 && list.get(i).getService_time() < foodTimeoutTime && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }

                    }
                    jsonObject.put(foodTimeoutTime / 60 + "", k);
                } else if (j == 1) {
                    for (i = 0; i < list.size(); i++) {
                        if (list.get(i).getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                            if (list.get(i).getService_time() >= 0 && list.get(i).getService_time() < j * m * 60 + c * 60 && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }

                    }
                    jsonObject.put((j * m + c) + "", k);
                } else {
                    for (i = 0; i < list.size(); i++) {

                        if (list.get(i).getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                            if (list.get(i).getService_time() >= (j - 1) * m * 60 + c * 60 && list.get(i).getService_time() < j * m * 60 + c * 60 && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }
                    }
                    jsonObject.put((j * m + c) + "", k);
                }
            }

            // Counts flagged orders whose capped time reached the limit. This uses the same limit
            // as the cap for non-single-room tables, so every such record stored at the cap is
            // counted.
            timeout_food_cont = 0;

            for (int g = 0; g < list.size(); g++) {
                if (list.get(g).getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                    if (list.get(g).isTimeout() && list.get(g).getService_time() >= foodTimeoutTime) {
                        timeout_food_cont++;
                    }
                }
            }
            jsonObject.put(ColumnChartReport.MAX_TIMEOUT_ITEM + "", timeout_food_cont);
            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Food time distribution of region tables in five buckets plus timeouts
    public String rankRegionList() {
        // Same bucketing as rankList, but only for REGION_SINGLE_ROOM tables and against
        // regionFoodTimeoutTime. Example: 600 seconds is 10 minutes, so m is 2, c is 0, and the
        // keys are 2, 4, 6, 8 and 10.
        List<AverageTimeModel> list = getList_ave_food_time();

        int m = regionFoodTimeoutTime / 60 / 5;  // bucket width in minutes
        int c = regionFoodTimeoutTime / 60 % 5;  // leftover minutes

        if (m < 1) {
            m = 1;
        }
        int i;
        int k;
        int timeout_food_cont;
        try {
            JSONObject jsonObject = new JSONObject();
            for (int j = 1; j <= 5; j++) {
                // Logs each bucket index as it is processed.
                LogUtil.ui("item:" + j);
                k = 0;
                if (j == 5) {
                    for (i = 0; i < list.size(); i++) {

                        if (list.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                            if (list.get(i).getService_time() >= (j - 1) * m * 60 + c * 60 && list.get(i).getService_time() < regionFoodTimeoutTime && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }

                    }
                    jsonObject.put(regionFoodTimeoutTime / 60 + "", k);
                } else if (j == 1) {
                    for (i = 0; i < list.size(); i++) {
                        if (list.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                            if (list.get(i).getService_time() >= 0 && list.get(i).getService_time() < j * m * 60 + c * 60 && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }

                    }
                    jsonObject.put((j * m + c) + "", k);
                } else {
                    for (i = 0; i < list.size(); i++) {

                        if (list.get(i).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                            if (list.get(i).getService_time() >= (j - 1) * m * 60 + c * 60 && list.get(i).getService_time() < j * m * 60 + c * 60 && !list.get(i).isTimeout()) {
                                k++;
                            }
                        }
                    }
                    jsonObject.put((j * m + c) + "", k);
                }
            }

            timeout_food_cont = 0;

            for (int g = 0; g < list.size(); g++) {
                if (list.get(g).getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                    if (list.get(g).isTimeout() && list.get(g).getService_time() >= regionFoodTimeoutTime) {
                        timeout_food_cont++;
                    }
                }
            }
            jsonObject.put(ColumnChartReport.MAX_TIMEOUT_ITEM + "", timeout_food_cont);
            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One counted dish entry used by the three dish reports. For urge and out-of-stock records
     * dishId is the dish id; for optimisation records it is the id of the first record with that
     * photo name.
     */
    public static class DishesCountModel {
        private int dishId;
        private String dishCode;
        private String dishName;
        /**
         * Starts at 0, but each report method sets 1 when it creates an entry, so every stored
         * entry has a count of at least 1.
         */
        private int count = 0;

        public int getDishId() {
            return dishId;
        }

        public void setDishId(int dishId) {
            this.dishId = dishId;
        }

        public String getDishCode() {
            return dishCode;
        }

        public void setDishCode(String dishCode) {
            this.dishCode = dishCode;
        }

        public String getDishName() {
            return dishName;
        }

        public void setDishName(String dishName) {
            this.dishName = dishName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
