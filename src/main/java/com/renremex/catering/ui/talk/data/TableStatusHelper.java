/*
 * Keeps one in-memory status list of a store's tables and a derived list of the tables that are
 * currently in service, for the screens to show. parseResult fills the main list from a server
 * response, creating, updating or dropping a table bean per device entry, while
 * setTableStatusMessage and the set*TableStatus methods change single tables from pushed events
 * and tell a registered callback which page code changed. Every change that can affect the work
 * state goes through updateWorkList, which keeps the second list holding the same bean objects as
 * the main list and re-sorts both. The getters run loopList before returning, which moves
 * timed-out assessment states on and recomputes each food timer from its start time and pause
 * total. parseResult has to run first, because the per-table setters change only tables already in
 * the list and it also records the store id that loopList uses to look up the evaluation timeout.
 */
package com.renremex.catering.ui.talk.data;

import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.rule.TableRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton; the constructor is private and every caller goes through
 * getInstance, so all screens read and write the same two lists.
 */
public class TableStatusHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TableStatusHelper mInstance;

    /**
     * Every table of the current store, ordered by sortTableList; all setters look up and change
     * beans in this list by table id.
     */
    private List<TableStatusBean> mList = new ArrayList<>();

    /**
     * Tables that pass isWorkTable, holding references to the same bean objects as mList, so a
     * field set on an mList bean is also seen here.
     */
    private List<TableStatusBean> mWorkList = new ArrayList<>();

    /**
     * Told after a table changes, with a page code; stays null until setTableStatusCallback is
     * called, and every notification checks for null first.
     */
    private TableStatusCallback mTableStatusCallback;

    /**
     * Page code that setTableStatusMessage passes to the callback: 1 after service commands, 2
     * after assessment commands, 0 after food commands. A cmd the switch does not handle leaves it
     * unchanged, so the callback then gets the previous message's code.
     */
    private int changePage = 0;

    /**
     * Store id recorded by the last parseResult call and used by loopList to read that store's
     * evaluation timeout; it is 0 until parseResult runs.
     */
    private int currentStoreId;

    private TableStatusHelper(){

    }

    /**
     * Lazy creation: the first call builds the instance and later calls return that same object.
     */
    public static TableStatusHelper getInstance(){

        if(mInstance == null){
            mInstance = new TableStatusHelper();
        }
        return mInstance;
    }

    /**
     * Sorting runs before loopList, so the order comes from names and the previous timer values;
     * the returned object is the live mList field, so later parses and pushes change what the
     * caller holds.
     */
    public List<TableStatusBean> getTableList(){
        sortTableList();
        loopList();
        return mList;
    }

    /**
     * Rebuilds the work list from nothing on each call, by filtering mList after loopList has
     * refreshed timers and assessment states. The sort runs after the filter because the entries
     * are added in mList name order, and the work comparator then orders them by region and
     * status.
     */
    public List<TableStatusBean> getWorkTableList() {
        loopList();
        mWorkList.clear();
        for (TableStatusBean tableStatusBean : mList) {
            if (isWorkTable(tableStatusBean)) {
                mWorkList.add(tableStatusBean);
            }
        }
        sortTableList();
        return mWorkList;
    }

    /**
     * 判断餐桌是否属于工作状态
     */
    private boolean isWorkTable(TableStatusBean tableStatusBean) {
        // Any of these four food status codes makes a table a work table on its own, whatever its
        // reservation or scheduling fields hold.
        if (tableStatusBean.getTableFoodStatus() == 10 || tableStatusBean.getTableFoodStatus() == 12 || tableStatusBean.getTableFoodStatus() == 19 || tableStatusBean.getTableFoodStatus() == 28) {
            return true;
        }
        // A scheduled table counts only while its food status is not 11 or 27; for example,
        // scheduledStatus 1 with food status 11 falls through to the reservation check.
        if (tableStatusBean.getScheduledStatus() == 1 && tableStatusBean.getTableFoodStatus() != 11 && tableStatusBean.getTableFoodStatus() != 27) {
            return true;
        }
        // A pending reservation (status 1) is enough by itself, even when the food and scheduling
        // fields match nothing above.
        if (tableStatusBean.getReservationStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 根据tableId更新工作餐桌
     */
    private void updateWorkList(long tableId) {
        // Looks up the bean with this id in mList. If it is not a work table the scan stops and
        // the removal pass below drops it; otherwise it replaces the work-list entry with the same
        // id, or is appended when the table has no entry yet.
        for (TableStatusBean tableStatusBean : mList) {
            if (tableStatusBean.getTableId() == tableId) {
                if (!isWorkTable(tableStatusBean)) {
                    break;
                }

                // Set once a matching id is found, so the same table is never added to the work
                // list twice.
                boolean isExist = false;
                //在工作列表中查找并更新
                for (int i = 0; i < mWorkList.size(); i++) {
                    if (mWorkList.get(i).getTableId() == tableId) {
                        mWorkList.set(i, tableStatusBean);
                        isExist = true;
                        break;
                    }
                }
                //未找到时添加
                if (!isExist) {
                    mWorkList.add(tableStatusBean);
                }
            }
        }
        //更新完，若为非工作餐桌，移除
        for (Iterator<TableStatusBean> iterator = mWorkList.iterator(); iterator.hasNext();) {
            TableStatusBean tmp = iterator.next();
            if (!isWorkTable(tmp)) {
                iterator.remove();
            }
        }
        // Re-sorts both lists so the new or changed entry lands in its comparator position
        // straight away.
        sortTableList();
    }

    /**
     * Linear search by id that returns null when no table matches. For a running table (food
     * status 10) it refreshes the timer in the bean before returning it, using the same formula as
     * updateCountDownTime.
     */
    public TableStatusBean getTableById(long tableId){
        for (TableStatusBean tableStatusBean : mList) {
            if (tableStatusBean.getTableId() == tableId) {
                if (tableStatusBean.getTableFoodStatus() == 10) {
                    String localTime = tableStatusBean.getTableFoodTimeLocalTime();
                    int tableFoodPauseDuration=tableStatusBean.getTableFoodPauseDuration();
                    // Speed status 23 marks a pause that is still open, so its seconds so far are
                    // added to the stored pause total. Example: started 600 s ago, pause total 60,
                    // paused 120 s ago gives 600 - (60 + 120) = 420.
                    if (tableStatusBean.getTableFoodSpeedStatus() == 23) {
                        int pauseTime=0;
                       pauseTime=getDiffTime(tableStatusBean.getTableFoodSpeedLocalTime());
                        tableFoodPauseDuration=tableStatusBean.getTableFoodPauseDuration()+pauseTime;
                    }
                    // The timer is wall-clock seconds since the food start minus all paused
                    // seconds, and it is written into the bean that is returned.
                    int timer = getDiffTime(localTime)-tableFoodPauseDuration;
                    tableStatusBean.setTableFoodTimer(timer);
                }
                return tableStatusBean;
            }
        }
        return null;
    }

    public void setTableStatusCallback(TableStatusCallback tableStatusCallback) {
        this.mTableStatusCallback = tableStatusCallback;
    }

    /**
     * Sets each bean's tempTableName to the result of TableRule.changeIntToSpecifyLength on its
     * name, falling back to the raw name when that result is empty. That key is then used for the
     * plain String ordering of mList and for the tie-break of scheduled tables in the work list.
     */
    private void sortTableList(){
        for(int i = 0 ;i < mList.size() ; i++) {
            String s=TableRule.changeIntToSpecifyLength(mList.get(i).getTableName());
            mList.get(i).setTempTableName(s.isEmpty()? mList.get(i).getTableName():s);
        }

        Collections.sort(mList, new Comparator<TableStatusBean>() {
            @Override
            public int compare(TableStatusBean o1, TableStatusBean o2) {
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });

        // Work-list order: tables are grouped by region in ascending order; inside a region,
        // running tables (10) come first, then status 12, then reserved, then scheduled, then
        // status 19, and the rest tie. Collections.sort is stable, so tied entries keep their
        // current list order.
        Collections.sort(mWorkList, new Comparator<TableStatusBean>(){
            @Override
            public int compare(TableStatusBean m1, TableStatusBean m2) {

                if(m1.getTableRegion() == m2.getTableRegion()){
                    if(m1.getTableFoodStatus() == 10 && m2.getTableFoodStatus() != 10){
                        return -1;
                    }else if(m1.getTableFoodStatus() != 10 && m2.getTableFoodStatus() == 10){
                        return 1;
                    }else if(m1.getTableFoodStatus() == 10 && m2.getTableFoodStatus() == 10){
                        // A larger timer sorts earlier, so the longest-running table leads.
                        // Example: timers 300 and 120 give -(300 - 120) = -180, which puts the
                        // first bean ahead.
                        return -(m1.getTableFoodTimer() - m2.getTableFoodTimer());
                    }

                    if(m1.getTableFoodStatus() == 12 && m2.getTableFoodStatus() != 12){
                        return -1;
                    }else if(m1.getTableFoodStatus() != 12 && m2.getTableFoodStatus() == 12){
                        return 1;
                    }else if(m1.getTableFoodStatus() == 12 && m2.getTableFoodStatus() == 12){
                        // Compares the start-time strings as text; this follows time order as long
                        // as both use the fixed-width yyyy-MM-dd HH:mm:ss layout that the date
                        // parsers in this class expect.
                        return m1.getTableFoodTimeLocalTime().compareTo(m2.getTableFoodTimeLocalTime());
                    }

                    // Each helper returns 0 when neither table matches its state, so the next
                    // helper decides; the result is used only when it is non-zero, and 0 from all
                    // three means a tie.
                    return compareToReservation(m1,m2) == 0? (compareToBook(m1,m2) == 0? compareToLongNegativeStatus(m1,m2) : compareToBook(m1,m2)) : compareToReservation(m1,m2);
                }else{
                    // Region codes are compared by subtraction, so the lower region comes first.
                    return m1.getTableRegion() - m2.getTableRegion();
                }
            }
        });

    }

    /**
     * A reserved table (status 1) sorts before one that is not; two reserved tables are ordered by
     * the text of their reservation times, earliest first in the fixed-width layout.
     */
    private int compareToReservation(TableStatusBean m1, TableStatusBean m2) {
        if(m1.getReservationStatus() == 1 && m2.getReservationStatus() != 1){
            return -1;
        }else if(m1.getReservationStatus() != 1 && m2.getReservationStatus() == 1){
            return 1;
        }else if(m1.getReservationStatus() == 1 && m2.getReservationStatus() == 1){
            return m1.getReservationTime().compareTo(m2.getReservationTime());
        }
        return 0;
    }

    /**
     * A scheduled table sorts before one that is not; two scheduled tables are ordered by
     * tempTableName, the same key used for mList.
     */
    private int compareToBook(TableStatusBean m1, TableStatusBean m2) {
        if(m1.getScheduledStatus() == 1 && m2.getScheduledStatus() != 1){
            return -1;
        }else if(m1.getScheduledStatus() != 1 && m2.getScheduledStatus() == 1){
            return 1;
        }else if(m1.getScheduledStatus() == 1 && m2.getScheduledStatus() == 1){
            return m1.getTempTableName().compareTo(m2.getTempTableName());
        }
        return 0;
    }

    /**
     * Status 19 sorts before any other status; two such tables are ordered by the text of their
     * food start times.
     */
    private int compareToLongNegativeStatus(TableStatusBean m1, TableStatusBean m2) {
        if(m1.getTableFoodStatus() == 19 && m2.getTableFoodStatus() != 19){
            return -1;
        }else if(m1.getTableFoodStatus() != 19 && m2.getTableFoodStatus() == 19){
            return 1;
        }else if(m1.getTableFoodStatus() == 19 && m2.getTableFoodStatus() == 19){
            return m1.getTableFoodTimeLocalTime().compareTo(m2.getTableFoodTimeLocalTime());
        }

        return 0;
    }

    /**
     * Moves timed-out assessment states on and then refreshes the food timers. Status 13 becomes
     * 14 once the store's evaluateTimeout seconds have passed since its assessment time (seconds
     * times 1000 to compare with ms); status 2001 becomes 2002 after a fixed 30 s. Each change
     * also resets the assessment time to now.
     */
    public void loopList(){
        try {
            for(int i = 0;i < mList.size();i++){
                TableStatusBean b = mList.get(i);
                if(b.getTableAssessStatus() == 13){
                    // Example: evaluateTimeout 60 gives a limit of 60000 ms; an assessment time 61
                    // s ago gives c = 61000, so the table goes to status 14.
                    long c = System.currentTimeMillis() - DateKit.dateToStamp(b.getTableAssessLocalTime());
                    if(c > AppController.getStoreSettingProvider().getStationSettingById(currentStoreId).getEvaluateTimeout() * 1000){
                        mList.get(i).setTableAssessStatus(14);
                        mList.get(i).setTableAssessLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
                    }
                }else if(b.getTableAssessStatus() == 2001){
                    long c = System.currentTimeMillis() - DateKit.dateToStamp(b.getTableAssessLocalTime());
                    if(c > 30 * 1000){
                        mList.get(i).setTableAssessStatus(2002);
                        mList.get(i).setTableAssessLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
                    }
                }
            }

            // Applies the same rule to the work list. An entry that is the same object as in mList
            // was already moved on by the first loop, so it no longer matches 13 or 2001 and is
            // skipped.
            for (int i = 0; i < mWorkList.size(); i++) {
                TableStatusBean b = mWorkList.get(i);
                if (b.getTableAssessStatus() == 13) {
                    if(System.currentTimeMillis() - DateKit.dateToStamp(b.getTableAssessLocalTime()) > AppController.getStoreSettingProvider().getStationSettingById(currentStoreId).getEvaluateTimeout() * 1000){
                        mWorkList.get(i).setTableAssessStatus(14);
                        mWorkList.get(i).setTableAssessLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
                    }
                } else if (b.getTableAssessStatus() == 2001) {
                    if(System.currentTimeMillis() - DateKit.dateToStamp(b.getTableAssessLocalTime()) > 30 * 1000){
                        mWorkList.get(i).setTableAssessStatus(2002);
                        mWorkList.get(i).setTableAssessLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
                    }
                }
            }


            // Runs only when both loops finish; any exception, such as a missing store setting,
            // skips the rest of the method and is only printed.
            PauseStatusViewDeal.getInstance().updateStatus();
            updateCountDownTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the elapsed-seconds timer of every running table (food status 10) in both lists:
     * elapsed since the start time, minus the pause total, minus the open pause when the speed
     * status is 23.
     */
    private void updateCountDownTime() {
        for (int i = 0; i < mList.size(); i++) {
            TableStatusBean bean = mList.get(i);
            if (bean.getTableFoodStatus() == 10) {
                String localTime = bean.getTableFoodTimeLocalTime();
                int pauseDuration = bean.getTableFoodPauseDuration();
                if (bean.getTableFoodSpeedStatus() == 23) {
                    pauseDuration += getDiffTime(bean.getTableFoodSpeedLocalTime());
                }
                int timer = getDiffTime(localTime) - pauseDuration;
                mList.get(i).setTableFoodTimer(timer);
            }
        }

        for (int i = 0; i < mWorkList.size(); i++) {
            TableStatusBean bean = mWorkList.get(i);
            if (bean.getTableFoodStatus() == 10) {
                String localTime = bean.getTableFoodTimeLocalTime();
                int pauseDuration = bean.getTableFoodPauseDuration();
                if (bean.getTableFoodSpeedStatus() == 23) {
                    pauseDuration += getDiffTime(bean.getTableFoodSpeedLocalTime());
                }
                int timer = getDiffTime(localTime) - pauseDuration;
                mWorkList.get(i).setTableFoodTimer(timer);
            }
        }
    }

    /**
     * Whole seconds from the parsed time to now, with the fraction truncated by integer division.
     * A string that fails to parse gives 0 from dateToStamp, so the difference is then counted
     * from the epoch.
     */
    private int getDiffTime(String localTime) {

        long a = dateToStamp(localTime);

        long b = System.currentTimeMillis();

        return (int) ((b - a)/1000);
    }

    /**
     * Merges one server response into mList. The error code must be 0, or the method returns with
     * the lists unchanged. Each device entry updates the bean with the same id or adds a new one,
     * and afterwards any table whose id was missing from the response is removed and the lists are
     * sorted. Every exception lands in the outer catch, so one bad entry stops the rest of the
     * merge.
     */
    public void parseResult(int storeId,String result){
        try {
            currentStoreId = storeId;
            // The store setting decides whether the food and assessment sections are read; a null
            // setting throws at its first use and ends the merge.
            StoreSystemSettingBean b = AppController.getStoreSettingProvider().getStationSettingById(currentStoreId);

            List<Integer> ids = new ArrayList<>();

            CommonHttpParse commonHttpParse = new CommonHttpParse(result);
            if(commonHttpParse.getErrorCode() != 0){
                return;
            }

            // The data field must be a JSON array, with one object per table device.
            JSONArray array = new JSONArray(commonHttpParse.getData());

            for(int i = 0 ;i < array.length();i++) {

                JSONObject o = array.getJSONObject(i);

                long dId = o.getLong("deviceId");
                // Ids are collected as Integer through their decimal string, so a deviceId beyond
                // the int range throws NumberFormatException and ends the whole merge.
                ids.add(Integer.parseInt(String.valueOf(dId)));

                boolean isExist = false;
                int index = 0;
                for(int j = 0;j < mList.size();j++){
                    if(dId == mList.get(j).getTableId()){
                        isExist = true;
                        index = j;
                        break;
                    }
                }
                if(!isExist){

                    TableStatusBean item = new TableStatusBean();
                    item.setTableId(o.getLong("deviceId"));
                    item.setTableName(o.getString("deviceName"));
                    item.setTableRegion(o.getInt("deviceRegion"));
                    // The bill, reservationInfos and reservation sections are optional. An error
                    // inside them is only printed, so fields after the failing one stay unset
                    // while the rest of this table is still parsed.
                    try {
                        if (o.has("bill")) {
                            JSONObject billInfo = o.getJSONObject("bill");
                            item.setBillStatus(billInfo.getInt("billStatus"));
                            item.setBillTime(billInfo.getString("billTime"));
                        }
                        if (o.has("reservationInfos")) {
                            JSONObject reservationInfo = o.getJSONObject("reservationInfos");
                            item.setScheduledStatus(reservationInfo.getInt("scheduledStatus"));
                            item.setScheduledNum(reservationInfo.getInt("scheduledNum"));
                            item.setMealTypeName(reservationInfo.getString("mealTypeName"));
                        }
                        if (o.has("reservation")) {
                            JSONObject reservation = o.getJSONObject("reservation");
                            item.setReservationStatus(reservation.getInt("reservationStatus"));
                            item.setReservationTime(reservation.getString("reservationTime"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The service section is required: getJSONObject throws when it is missing,
                    // which skips the rest of the merge, including the removal of stale tables and
                    // the sort.
                    JSONObject service = o.getJSONObject("service");
                    item.setTableServiceStatus(service.getInt("serviceStatus"));
                    item.setTableRequestCount(service.getInt("requestCount"));
                    item.setTableServiceTimeoutCount(service.getInt("timeoutCount"));
                    item.setTableServiceLocalTime(service.getString("serviceTime"));

                    // Food fields are read only when the store has food tracking enabled;
                    // otherwise the new bean keeps its default values.
                    if(b.getFoodEnable() == 1) {
                        JSONObject foodObj = o.getJSONObject("food");
                        item.setTableFoodStatus(foodObj.getInt("foodStatus"));
                        item.setTableFoodDuration(foodObj.getInt("foodDuration"));
                        item.setTableFoodPauseDuration(foodObj.getInt("pauseDuration"));
                        item.setTableFoodSpeedStatus(foodObj.getInt("servingSpeed"));
                        item.setTableFoodSpeedLocalTime(foodObj.getString("servingSpeedTime"));
                        item.setTableFoodTimeLocalTime(foodObj.getString("foodTime"));
                        item.setTableFoodProcessStatus(foodObj.getInt("currentFoodProcessStatus"));
                        item.setTableFoodProcessLocalTime(foodObj.getString("currentFoodProcessTime"));
                    }

                    // The assessment section is likewise read only when evaluation is enabled for
                    // the store.
                    if(b.getEvaluateEnable() == 1) {
                        JSONObject assess = o.getJSONObject("assess");
                        item.setTableAssessStatus(assess.getInt("assessStatus"));
                        item.setTableAssessLocalTime(assess.getString("assessTime"));
                    }

                    mList.add(item);
                    // The new bean is added to mList first, because updateWorkList finds the table
                    // by scanning mList.
                    updateWorkList(item.getTableId());
                }else{
                    // For a known table only the name is refreshed from the device fields; the
                    // region stays as first parsed.
                    mList.get(index).setTableName(o.getString("deviceName"));

                    try {
                        if (o.has("bill")) {
                            JSONObject billInfo = o.getJSONObject("bill");
                            mList.get(index).setBillStatus(billInfo.getInt("billStatus"));
                            mList.get(index).setBillTime(billInfo.getString("billTime"));
                        }
                        if (o.has("reservationInfos")) {
                            JSONObject reservationInfo = o.getJSONObject("reservationInfos");
                            mList.get(index).setScheduledStatus(reservationInfo.getInt("scheduledStatus"));
                            mList.get(index).setScheduledNum(reservationInfo.getInt("scheduledNum"));
                            mList.get(index).setMealTypeName(reservationInfo.getString("mealTypeName"));
                        }
                        if (o.has("reservation")) {
                            JSONObject reservation = o.getJSONObject("reservation");
                            mList.get(index).setReservationStatus(reservation.getInt("reservationStatus"));
                            mList.get(index).setReservationTime(reservation.getString("reservationTime"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    JSONObject  service = o.getJSONObject("service");
                    String serviceLocalTime = service.getString("serviceTime");

                    // Request and timeout counts always take the server values, whatever the times
                    // say.
                    mList.get(index).setTableRequestCount(service.getInt("requestCount"));
                    mList.get(index).setTableServiceTimeoutCount(service.getInt("timeoutCount"));

                    // Status and time are replaced only when the server's service time is not
                    // older than the stored one. Example: a pushed status stored at 12:00:05 and a
                    // server time of 12:00:00 gives -1, so the pushed status is kept. When either
                    // time fails to parse, timeCompare returns 1 and the server value is taken.
                    if(timeCompare(serviceLocalTime,mList.get(index).getTableServiceLocalTime()) != -1) {
                        mList.get(index).setTableServiceStatus(service.getInt("serviceStatus"));
                        mList.get(index).setTableServiceLocalTime(service.getString("serviceTime"));
                    }

                    // Food fields are overwritten without a time check whenever food tracking is
                    // enabled, so a response replaces any newer pushed food state.
                    if(b.getFoodEnable() == 1) {
                        JSONObject foodObj = o.getJSONObject("food");
                        mList.get(index).setTableFoodStatus(foodObj.getInt("foodStatus"));
                        mList.get(index).setTableFoodDuration(foodObj.getInt("foodDuration"));
                        mList.get(index).setTableFoodTimeLocalTime(foodObj.getString("foodTime"));
                        mList.get(index).setTableFoodPauseDuration(foodObj.getInt("pauseDuration"));
                        mList.get(index).setTableFoodSpeedStatus(foodObj.getInt("servingSpeed"));
                        mList.get(index).setTableFoodSpeedLocalTime(foodObj.getString("servingSpeedTime"));
                        mList.get(index).setTableFoodProcessStatus(foodObj.getInt("currentFoodProcessStatus"));
                        mList.get(index).setTableFoodProcessLocalTime(foodObj.getString("currentFoodProcessTime"));
                    }

                    if(b.getEvaluateEnable() == 1) {
                        JSONObject assess = o.getJSONObject("assess");

                        String assesswtime = assess.getString("assessTime");
                        // Same guard as the service time: an older server assessment does not
                        // overwrite a newer local one.
                        if(timeCompare(assesswtime,mList.get(index).getTableAssessLocalTime()) != -1) {

                            mList.get(index).setTableAssessStatus(assess.getInt("assessStatus"));
                            mList.get(index).setTableAssessLocalTime(assess.getString("assessTime"));

                        }

                    }


                    // Called after every field is set, so the work-state check sees the merged
                    // values.
                    updateWorkList(mList.get(index).getTableId());
                }
            }

            // Keeps only tables whose id appeared in this response, so devices removed on the
            // server leave mList.
            Iterator<TableStatusBean> iter = mList.iterator();
            while (iter.hasNext()) {
                TableStatusBean x = iter.next();
                boolean isRemove = true;

                for(int j = 0;j < ids.size();j++){
                    // The Integer is unboxed and widened to long, so this compares numbers, not
                    // object references.
                    if(ids.get(j) == x.getTableId()){
                        isRemove = false;
                    }
                }
                if(isRemove){
                    iter.remove();
                }
            }
            sortTableList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 1, -1 or 0 as a is later than, earlier than or equal to b, to the second. It starts
     * at 1 so that a parse failure of either string counts as a being newer.
     */
    private int timeCompare(String a, String b) {

        int result = 1;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date x1 = dateFormat.parse(a);
            Date x2 = dateFormat.parse(b);

            if(x1.getTime() > x2.getTime()){
                result = 1;
            }else if(x1.getTime() < x2.getTime()){
                result = -1;
            }else{
                result = 0;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Applies one pushed event to a single table. Events whose local_time is more than 60 s behind
     * this device's clock are dropped, and events for an unknown table id are ignored without a
     * callback. Otherwise the cmd code picks which status group changes, then the work list is
     * updated and the callback gets the page code.
     */
    public synchronized void setTableStatusMessage(String json){
        try {
            JSONObject o = new JSONObject(json);
            int cmd = o.getInt("cmd");
            String localTime = o.getString("local_time");
            long tableId = o.getLong("table_id");

            long diff = System.currentTimeMillis() - DateKit.dateToStamp(localTime);

            // Example: a local_time 90 s ago gives a diff of 90000, above 60000, so the event is
            // dropped; a time ahead of the local clock gives a negative diff and is applied.
            if(diff > 60 * 1000){
                return;
            }

            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if(mList.get(i).getTableId() == tableId){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                // Commands 1, 3, 6, 7 and 8 set the service status and its time (page 1); 4, 5, 13
                // and 14 set the assessment status and its time (page 2); the others handled below
                // change food, speed or reset state (page 0).
                switch (cmd) {
                    case 1:
                        changePage = 1;
                        mList.get(index).setTableServiceStatus(cmd);
                        mList.get(index).setTableServiceLocalTime(localTime);
                        break;
                    case 3:
                        changePage = 1;
                        mList.get(index).setTableServiceStatus(cmd);
                        mList.get(index).setTableServiceLocalTime(localTime);
                        break;
                    case 4:
                        changePage = 2;
                        mList.get(index).setTableAssessStatus(cmd);
                        mList.get(index).setTableAssessLocalTime(localTime);
                        break;
                    case 5:
                        changePage = 2;
                        mList.get(index).setTableAssessStatus(cmd);
                        mList.get(index).setTableAssessLocalTime(localTime);
                        break;
                    case 13:
                        changePage = 2;
                        mList.get(index).setTableAssessStatus(cmd);
                        mList.get(index).setTableAssessLocalTime(localTime);
                        break;
                    case 14:
                        changePage = 2;
                        mList.get(index).setTableAssessStatus(cmd);
                        mList.get(index).setTableAssessLocalTime(localTime);
                        break;
                    case 6:
                        changePage = 1;
                        mList.get(index).setTableServiceStatus(cmd);
                        mList.get(index).setTableServiceLocalTime(localTime);
                        break;
                    case 7:
                        changePage = 1;
                        mList.get(index).setTableServiceStatus(cmd);
                        mList.get(index).setTableServiceLocalTime(localTime);
                        break;
                    case 8:
                        changePage = 1;
                        mList.get(index).setTableServiceStatus(cmd);
                        mList.get(index).setTableServiceLocalTime(localTime);
                        break;
                    case 10:
                        // When the table is already running, the status and start time are left
                        // alone, so a repeated start event does not reset the timer; bill and
                        // reservation flags are cleared in both cases.
                        if (mList.get(index).getTableFoodStatus() != 10) {
                            changePage = 0;
                            mList.get(index).setTableFoodStatus(cmd);
                            mList.get(index).setTableFoodTimeLocalTime(localTime);
                        }
                        mList.get(index).setBillStatus(0);
                        mList.get(index).setReservationStatus(0);
                        break;
                    case 12:
                    // Status 12 and 27 share this branch: the food status changes and the process
                    // status is cleared, while the start time stays as it was.
                    case 27:
                        changePage = 0;
                        mList.get(index).setTableFoodStatus(cmd);
                        mList.get(index).setTableFoodProcessStatus(0);
                        break;
                    case 20:
                        // Leaving a pause (speed 23) first adds the paused seconds to the pause
                        // total, so later timers subtract them. Example: pause total 30 and a
                        // pause that began 45 s ago gives 75. Cases 20 to 24 all do this, so a
                        // second 23 closes the open pause and starts a new one from this event's
                        // time.
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            //更新已停止时间
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        mList.get(index).setTableFoodSpeedStatus(cmd);
                        mList.get(index).setTableFoodSpeedLocalTime(localTime);
                        break;
                    case 21:
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        mList.get(index).setTableFoodSpeedStatus(cmd);
                        mList.get(index).setTableFoodSpeedLocalTime(localTime);
                        break;
                    case 22:
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        mList.get(index).setTableFoodSpeedStatus(cmd);
                        mList.get(index).setTableFoodSpeedLocalTime(localTime);
                        break;
                    case 23:
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        mList.get(index).setTableFoodSpeedStatus(cmd);
                        mList.get(index).setTableFoodSpeedLocalTime(localTime);
                        break;
                    case 24:
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        mList.get(index).setTableFoodSpeedStatus(cmd);
                        mList.get(index).setTableFoodSpeedLocalTime(localTime);
                        break;
                    case 11:
                        // Closes any open pause, then stores the food duration as the seconds from
                        // the recorded start time to this event's time. Example: start 12:00:00
                        // and event time 12:25:30 give 1530; paused time is not subtracted from
                        // this value.
                        if (mList.get(index).getTableFoodSpeedStatus() == 23) {
                            int pauseTime=0;
                            pauseTime=getDiffTime(mList.get(index).getTableFoodSpeedLocalTime());
                            int lastPauseTime=mList.get(index).getTableFoodPauseDuration()+pauseTime;
                            mList.get(index).setTableFoodPauseDuration(lastPauseTime);
                        }
                        changePage = 0;
                        String sTime=mList.get(index).getTableFoodTimeLocalTime();
                        mList.get(index).setTableFoodStatus(cmd);
                        mList.get(index).setTableFoodDuration(getTime(sTime, localTime));
                        mList.get(index).setTableFoodProcessStatus(0);
                        break;
                    case 17:
                        // Resets the table: food status 17, pause total, duration and process
                        // status set to 0, and the bill and reservation flags cleared.
                        changePage = 0;
                        mList.get(index).setTableFoodStatus(cmd);
                        mList.get(index).setTableFoodPauseDuration(0);
                        mList.get(index).setTableFoodDuration(0);
                        mList.get(index).setTableFoodProcessStatus(0);
                        mList.get(index).setBillStatus(0);
                        mList.get(index).setReservationStatus(0);
                        break;
                }
                // Runs for every cmd, including ones the switch does not handle, so the work list
                // and the callback are refreshed each time the table is found.
                updateWorkList(tableId);
                if (mTableStatusCallback != null) {
                    mTableStatusCallback.tableStatusUpdate(changePage);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the assessment status stamped with the current local time and notifies page 2. The work
     * list is not touched because isWorkTable does not read assessment fields.
     */
    public synchronized void setAssessTableStatus(long itemId,int status){
        try {

            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if(mList.get(i).getTableId() == itemId){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                mList.get(index).setTableAssessStatus(status);
                mList.get(index).setTableAssessLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));

                if(mTableStatusCallback != null){
                    mTableStatusCallback.tableStatusUpdate(2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the service status and its time for a known table and notifies page 1; an unknown id
     * changes nothing and sends no callback.
     */
    public synchronized void setRequestTableStatus(long itemId,String uuid,int status,String localTime){

        try {

            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if(mList.get(i).getTableId() == itemId){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                mList.get(index).setTableServiceStatus(status);
                mList.get(index).setTableServiceLocalTime(localTime);

                if(mTableStatusCallback != null){
                    mTableStatusCallback.tableStatusUpdate(1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same as setRequestTableStatus but for the assessment status, with the time given by the
     * caller, and it notifies page 2.
     */
    public synchronized void setEvaluateTableStatus(long itemId,String uuid,int status,String localTime){

        try {
            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if(mList.get(i).getTableId() == itemId){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                mList.get(index).setTableAssessStatus(status);
                mList.get(index).setTableAssessLocalTime(localTime);

                if(mTableStatusCallback != null){
                    mTableStatusCallback.tableStatusUpdate(2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Overwrites all food fields of a known table from the arguments, with timer stored as the
     * food duration, then sets the food status by case. Every branch except 10 sets the process
     * status to 0, replacing the foodProcessStatus argument written just above.
     */
    public synchronized void setFoodTableStatus(long itemId,String uuid, int status, String localTime,int timer,int servingSpeed,int pauseDuration,String servingSpeedTime,int foodProcessStatus,String foodProcessTime){
        try {

            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if(mList.get(i).getTableId() == itemId){
                    index = i;
                    break;
                }
            }
            if(index != -1) {
                mList.get(index).setTableFoodDuration(timer);
                mList.get(index).setTableFoodTimeLocalTime(localTime);
                mList.get(index).setTableFoodSpeedStatus(servingSpeed);
                mList.get(index).setTableFoodPauseDuration(pauseDuration);
                mList.get(index).setTableFoodSpeedLocalTime(servingSpeedTime);
                mList.get(index).setTableFoodProcessStatus(foodProcessStatus);
                mList.get(index).setTableFoodProcessLocalTime(foodProcessTime);
                switch (status){
                    case 17:
                        mList.get(index).setTableFoodStatus(status);
                        mList.get(index).setTableFoodProcessStatus(0);
                        if(status == 17){
                            mList.get(index).setBillStatus(0);
                            mList.get(index).setReservationStatus(0);
                        }
                        break;
                    case 10:
                        // A table already at status 10 keeps that status, but its start time has
                        // already been replaced by localTime above, so its timer restarts from
                        // that value.
                        if (mList.get(index).getTableFoodStatus() != 10) {
                            mList.get(index).setTableFoodStatus(status);
                        }
                        mList.get(index).setBillStatus(0);
                        mList.get(index).setReservationStatus(0);
                        break;
                    case 11:
                    case 12:
                        mList.get(index).setTableFoodStatus(status);
                        mList.get(index).setTableFoodProcessStatus(0);
                        break;
                    default:
                        mList.get(index).setTableFoodStatus(status);
                        mList.get(index).setTableFoodProcessStatus(0);
                        break;
                }

                // Food status feeds isWorkTable, so the work list is updated before the callback
                // gets page 0.
                updateWorkList(itemId);
                if (mTableStatusCallback != null) {
                    mTableStatusCallback.tableStatusUpdate(0);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the reservation status and time of a known table; reservation status 1 makes it a work
     * table, so the work list is updated before page 0 is sent.
     */
    public void setItkReserveData(long itemId, int status, String localTime) {
        try {

            int index = -1;
            for(int i = 0;i < mList.size();i++) {
                if (mList.get(i).getTableId() == itemId) {
                    index = i;
                    break;
                }
            }
            if(index != -1) {

                mList.get(index).setReservationStatus(status);
                mList.get(index).setReservationTime(localTime);

                updateWorkList(itemId);
                if(mTableStatusCallback != null){
                    mTableStatusCallback.tableStatusUpdate(0);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only mList is emptied; mWorkList keeps its entries until getWorkTableList rebuilds it or
     * updateWorkList removes them.
     */
    public void clearTableStatus(){
        try {
            mList.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Whole seconds from sTime to eTime, negative when eTime is earlier; either string failing to
     * parse counts as the epoch.
     */
    private int getTime(String sTime, String eTime) {

        long s = dateToStamp(sTime);

        long e = dateToStamp(eTime);

        return (int) ((e - s) / 1000);

    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone into epoch milliseconds and returns 0 on
     * a ParseException; a new formatter is built on each call.
     */
    public long dateToStamp(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats epoch milliseconds in the same pattern and default time zone that dateToStamp
     * parses.
     */
    public static String stampToDate(long s) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(s));

    }

    /**
     * Receives the page code after a change: 0 for food, reservation and work-state changes, 1 for
     * service, 2 for assessment.
     */
    public interface TableStatusCallback{
        void tableStatusUpdate(int p);
    }

}
