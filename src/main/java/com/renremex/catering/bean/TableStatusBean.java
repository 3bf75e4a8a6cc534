/*
 * Carries one table's live status as a mutable bean: identity (id, name, temporary name, region)
 * plus status codes, counters, durations and time strings for service, food speed, food timing,
 * food process, assessment, billing, scheduling and reservation. Every field is read and written
 * only through its own getter and setter, with no validation, derived values or links between
 * fields, so keeping related pairs such as a status and its time consistent is left to whoever
 * fills the bean.
 */
package com.renremex.catering.bean;

public class TableStatusBean {
    /**
     * tableId, tableName and tempTableName share names and types with the fields of TableModel, as
     * does tableRegion below.
     */
    private long tableId;
    private String tableName;
    private String tempTableName;

    /**
     * Status fields are plain ints with no constants or range checks here, so any value, negatives
     * included, is stored as given; a new bean reads 0 for each.
     */
    private int tableServiceStatus;
    private int tableFoodSpeedStatus;
    /**
     * Time values in this class are Strings stored as given, with no parsing or format check, so
     * callers must agree on one text format to compare or sort them.
     */
    private String tableFoodSpeedLocalTime;
    /**
     * Pause duration, timer and food duration are ints with no unit stated or enforced here, and
     * they start at 0.
     */
    private int tableFoodPauseDuration;
    private int tableFoodTimer;
    private String tableServiceLocalTime;

    private int tableFoodDuration;
    private String tableFoodTimeLocalTime;
    private int tableFoodStatus;
    private int tableFoodProcessStatus;
    private String tableFoodProcessLocalTime;

    private int tableAssessStatus;
    private String tableAssessLocalTime;

    /**
     * Both counters are set wholesale rather than incremented, so a caller keeping a running count
     * must read, add and set, and that sequence is not atomic if two threads share a bean.
     */
    private int tableServiceTimeoutCount;
    private int tableRequestCount;

    private int tableRegion;

    /**
     * Initialised to 0 explicitly, the same value Java gives the other int fields, so it changes
     * nothing about a fresh bean's state.
     */
    private int billStatus = 0;

    private String billTime;


    /**
     * Scheduling details: a meal type name, a scheduled status and a scheduled count, which stay
     * null or 0 until set.
     */
    private String mealTypeName;
    private int scheduledStatus;
    private int scheduledNum;

    private int reservationStatus;

    private String reservationTime;

    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableServiceStatus() {
        return tableServiceStatus;
    }

    public void setTableServiceStatus(int tableServiceStatus) {
        this.tableServiceStatus = tableServiceStatus;
    }

    public String getTableServiceLocalTime() {
        return tableServiceLocalTime;
    }

    public void setTableServiceLocalTime(String tableServiceLocalTime) {
        this.tableServiceLocalTime = tableServiceLocalTime;
    }

    public int getTableFoodDuration() {
        return tableFoodDuration;
    }

    public void setTableFoodDuration(int tableFoodDuration) {
        this.tableFoodDuration = tableFoodDuration;
    }

    public String getTableFoodTimeLocalTime() {
        return tableFoodTimeLocalTime;
    }

    public void setTableFoodTimeLocalTime(String tableFoodTimeLocalTime) {
        this.tableFoodTimeLocalTime = tableFoodTimeLocalTime;
    }

    public int getTableFoodStatus() {
        return tableFoodStatus;
    }

    public void setTableFoodStatus(int tableFoodStatus) {
        this.tableFoodStatus = tableFoodStatus;
    }

    public int getTableAssessStatus() {
        return tableAssessStatus;
    }

    public void setTableAssessStatus(int tableAssessStatus) {
        this.tableAssessStatus = tableAssessStatus;
    }

    public String getTableAssessLocalTime() {
        return tableAssessLocalTime;
    }

    public void setTableAssessLocalTime(String tableAssessLocalTime) {
        this.tableAssessLocalTime = tableAssessLocalTime;
    }

    public int getTableFoodTimer() {
        return tableFoodTimer;
    }

    public void setTableFoodTimer(int tableFoodTimer) {
        this.tableFoodTimer = tableFoodTimer;
    }

    public int getTableRequestCount() {
        return tableRequestCount;
    }

    public void setTableRequestCount(int tableRequestCount) {
        this.tableRequestCount = tableRequestCount;
    }

    public int getTableServiceTimeoutCount() {
        return tableServiceTimeoutCount;
    }

    public void setTableServiceTimeoutCount(int tableServiceTimeoutCount) {
        this.tableServiceTimeoutCount = tableServiceTimeoutCount;
    }

    public int getTableFoodSpeedStatus() {
        return tableFoodSpeedStatus;
    }

    public void setTableFoodSpeedStatus(int tableFoodSpeedStatus) {
        this.tableFoodSpeedStatus = tableFoodSpeedStatus;
    }

    public int getTableFoodPauseDuration() {
        return tableFoodPauseDuration;
    }

    public void setTableFoodPauseDuration(int tableFoodPauseDuration) {
        this.tableFoodPauseDuration = tableFoodPauseDuration;
    }

    public String getTableFoodSpeedLocalTime() {
        return tableFoodSpeedLocalTime;
    }

    public void setTableFoodSpeedLocalTime(String tableFoodSpeedLocalTime) {
        this.tableFoodSpeedLocalTime = tableFoodSpeedLocalTime;
    }

    public String getTempTableName() {
        return tempTableName;
    }

    public void setTempTableName(String tempTableName) {
        this.tempTableName = tempTableName;
    }

    public int getTableFoodProcessStatus() {
        return tableFoodProcessStatus;
    }

    public void setTableFoodProcessStatus(int tableFoodProcessStatus) {
        this.tableFoodProcessStatus = tableFoodProcessStatus;
    }

    public String getTableFoodProcessLocalTime() {
        return tableFoodProcessLocalTime;
    }

    /**
     * The parameter is named localTime but it sets tableFoodProcessLocalTime, the time paired with
     * the process status above.
     */
    public void setTableFoodProcessLocalTime(String localTime) {
        this.tableFoodProcessLocalTime = localTime;
    }

    public int getTableRegion() {
        return tableRegion;
    }

    public void setTableRegion(int tableRegion) {
        this.tableRegion = tableRegion;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public int getScheduledStatus() {
        return scheduledStatus;
    }

    public void setScheduledStatus(int scheduledStatus) {
        this.scheduledStatus = scheduledStatus;
    }

    public int getScheduledNum() {
        return scheduledNum;
    }

    public void setScheduledNum(int scheduledNum) {
        this.scheduledNum = scheduledNum;
    }

    public String getMealTypeName() {
        return mealTypeName;
    }

    public void setMealTypeName(String mealTypeName) {
        this.mealTypeName = mealTypeName;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
}
