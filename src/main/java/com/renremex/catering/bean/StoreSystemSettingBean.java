/*
 * Carries a store's system settings as a flat set of private fields, each reached only through its
 * own public getter and setter, with no logic linking one field to another. Most values are int
 * switches or timings and String texts, channels or time strings, several grouped into numbered
 * sets: three food warnings, three region warnings, three foodOpenProcess entries, and lunch and
 * dinner clean entries. Nothing is parsed, checked or derived here, so the object reads back
 * exactly what was last set. The long-press fields near the end are used by getters and setters
 * written above their declarations, which Java allows for instance fields.
 */
package com.renremex.catering.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has null strings and zero
 * ints except intercomType, which starts at 1, and longRequestMessage, longRequestLegendMessage
 * and longNegativeLegendMessage, which start as empty strings.
 */
public class StoreSystemSettingBean {

    /**
     * bizId and interfereCode are stored as given; no format or emptiness check happens on set.
     */
    private String bizId;
    private String interfereCode;
    /**
     * The int switches in this class accept any int; nothing restricts them to 0 or 1, and a
     * never-set switch reads 0.
     */
    private int autoFoodEnable;// 自动上菜
    private int autoReportEnable;// 自动报数
    /**
     * Channel values are kept as strings, not numbers, so any conversion has to happen outside
     * this class.
     */
    private String fixedChannel;// 固定信道
    private String customSendChannel;// 个性化语音配置信道 发送
    private String customReceiveChannel;// 接收
    /**
     * The four custom message texts start as null, so readers must handle null until a setter
     * runs.
     */
    private String customRequestMessage;// 请求
    private String customPositiveMessage;// 肯定
    private String customNegativeMessage;// 否定
    private String customBillMessage;// 账单
    /**
     * No range or unit is enforced for speechRate or for any of the time fields below; each keeps
     * whatever int was set, including negatives.
     */
    private int speechRate;// 语音速率
    private int foodEnable;// 上菜功能
    /**
     * foodTimeoutTime and foodTimeoutMessage are separate fields, and setting one never fills or
     * clears the other.
     */
    private int foodTimeoutTime;// 上菜时间超时
    private String foodTimeoutMessage;// 上菜超时
    private int foodDishesServedEnable;// 上完菜功能
    private String foodContinueMessage;// 上菜继续
    private String foodPauseMessage;// 上菜暂停
    private String foodFinishMessage;// 上菜完成
    private String foodUrgeMessage;// 催菜
    /**
     * foodWarningMessage, foodWarningEnable and foodWarningTime form the first of three warning
     * sets; the second and third use the suffixes 2 and 3 further down.
     */
    private String foodWarningMessage;// 上菜提醒
    private int foodWarningEnable;// 上菜提醒
    private int foodWarningTime;// 上菜提醒时间
    /**
     * The slow, normal and fast texts are independent strings; the class never picks one of them
     * for any condition.
     */
    private String foodSlowMessage;// 上菜缓慢 播报语
    private String foodNormalMessage;// 正常 播报
    private String foodFastMessage;// 上菜加快 播报
    private int phoneUrgedDishEnable;// 手机端催菜
    private int foodRegionEnable;// 区域报菜
    /**
     * regionFoodTimeoutTime is distinct from foodTimeoutTime, and setting one leaves the other
     * unchanged.
     */
    private int regionFoodTimeoutTime;// 上菜超时时间
    /**
     * The region warnings use three numbered slots, each a message, an enable int and a time int
     * sharing one suffix, such as regionFoodWarningMessage2 with regionFoodWarningEnable2 and
     * regionFoodWarningTime2.
     */
    private String regionFoodWarningMessage1;// 提醒1
    private String regionFoodWarningMessage2;// 提醒2
    private String regionFoodWarningMessage3;// 提醒3

    /**
     * Nothing ties an enable int to its message, so a slot may be enabled while its message is
     * still null.
     */
    private int regionFoodWarningEnable1;// 启用提醒1
    private int regionFoodWarningEnable2;// 启用提醒2
    private int regionFoodWarningEnable3;// 启用提醒3
    private int regionFoodWarningTime1;// 提醒1时间
    private int regionFoodWarningTime2;// 提醒2时间
    private int regionFoodWarningTime3;// 提醒3时间

    /**
     * reportSwitches and intercomSwitches are single opaque strings; no splitting or decoding of
     * them happens here.
     */
    private String reportSwitches;
    /**
     * This is the only int field with a non-zero initial value, so a fresh object reports 1 here
     * rather than 0.
     */
    private int intercomType = 1;
    /**
     * The three service fields are plain ints without bounds; a negative value is stored like any
     * other.
     */
    private int serviceRemindCount;
    private int serviceRemindTime;
    private int serviceNobodyTime;
    private String intercomSwitches;
    /**
     * networkInfo is kept as one raw string and nothing here parses it.
     */
    private String networkInfo;
    private int groupEnable;
    private int evaluateEnable;
    private int evaluateTimeout;
    /**
     * entityDeviceType and transitDeviceType are ints whose values are not interpreted in this
     * class; both read 0 before any set.
     */
    private int entityDeviceType;// 实体设备
    private int virtualEnable; // 虚拟按钮
    private int transitDeviceType;
    /**
     * The second and third food warning sets mirror the first set's message, enable and time
     * fields, each independent of the others.
     */
    private String foodWarningMessage2;
    private int foodWarningEnable2;
    private int foodWarningTime2;
    private String foodWarningMessage3;
    private int foodWarningEnable3;
    private int foodWarningTime3;
    private int dotKeyEnable;

    /**
     * The first foodOpenProcess entry has a message field only, while entries 2 and 3 each pair a
     * message with an enable int.
     */
    private String foodOpenProcess1Message;
    private int foodOpenProcess2Enable;
    private String foodOpenProcess2Message;
    private int foodOpenProcess3Enable;
    private String foodOpenProcess3Message;

    /**
     * Clean times are strings, so any time format is kept as given; lunchCleanEnable and
     * dinnerCleanEnable, declared below, are the matching int fields.
     */
    private String lunchCleanTime;
    private String dinnerCleanTime;
    /**
     * foodCleanEnable and foodCleanMessage sit apart from the lunch and dinner entries, and no
     * code here combines them.
     */
    private int foodCleanEnable;
    private String foodCleanMessage;

    /**
     * orderSystemBillMessage is separate from customBillMessage; both are plain strings set
     * independently.
     */
    private String orderSystemBillMessage;
    private int expressTimeoutTime;
    private int expressIntercomEnable;
    /**
     * reportMorningTime and reportNightTime are strings too, with no parsing and no check that
     * morning comes before night.
     */
    private String reportMorningTime;
    private String reportNightTime;
    private int lunchCleanEnable;
    private int dinnerCleanEnable;

    /**
     * Another unbounded int switch that reads 0 until set.
     */
    private int urgeDetailDishesIntercomEnable;

    /**
     * Getters return the stored reference or value directly with no copying or defaulting, so a
     * null field yields null.
     */
    public String getFoodContinueMessage() {
        return foodContinueMessage;
    }

    /**
     * Setters overwrite without checks; the last call wins, and passing null to a String setter
     * replaces any earlier value with null.
     */
    public void setFoodContinueMessage(String foodContinueMessage) {
        this.foodContinueMessage = foodContinueMessage;
    }

    /**
     * Reads the third warning text, which stays null until set even if foodWarningEnable3 is
     * non-zero.
     */
    public String getFoodWarningMessage3() {
        return foodWarningMessage3;
    }

    public void setFoodWarningMessage3(String foodWarningMessage3) {
        this.foodWarningMessage3 = foodWarningMessage3;
    }

    public int getFoodWarningEnable3() {
        return foodWarningEnable3;
    }

    public void setFoodWarningEnable3(int foodWarningEnable3) {
        this.foodWarningEnable3 = foodWarningEnable3;
    }

    public String getFoodSlowMessage() {
        return foodSlowMessage;
    }

    public void setFoodSlowMessage(String foodSlowMessage) {
        this.foodSlowMessage = foodSlowMessage;
    }

    public int getFoodWarningEnable2() {
        return foodWarningEnable2;
    }

    public void setFoodWarningEnable2(int foodWarningEnable2) {
        this.foodWarningEnable2 = foodWarningEnable2;
    }

    public String getFoodWarningMessage2() {
        return foodWarningMessage2;
    }

    public void setFoodWarningMessage2(String foodWarningMessage2) {
        this.foodWarningMessage2 = foodWarningMessage2;
    }

    public int getServiceRemindCount() {
        return serviceRemindCount;
    }

    public void setServiceRemindCount(int serviceRemindCount) {
        this.serviceRemindCount = serviceRemindCount;
    }

    /**
     * Reads longPositiveMessage, declared near the end of the class with no initializer, so this
     * returns null until its setter runs, unlike the long-request texts that start empty.
     */
    public String getLongPositiveMessage() {
        return longPositiveMessage;
    }

    public void setLongPositiveMessage(String longPositiveMessage) {
        this.longPositiveMessage = longPositiveMessage;
    }

    public String getReportNightTime() {
        return reportNightTime;
    }

    public void setReportNightTime(String reportNightTime) {
        this.reportNightTime = reportNightTime;
    }

    /**
     * Belongs to the first warning set; setting it never touches foodWarningMessage2 or
     * foodWarningMessage3.
     */
    public String getFoodWarningMessage() {
        return foodWarningMessage;
    }

    public void setFoodWarningMessage(String foodWarningMessage) {
        this.foodWarningMessage = foodWarningMessage;
    }

    public int getGroupEnable() {
        return groupEnable;
    }

    public void setGroupEnable(int groupEnable) {
        this.groupEnable = groupEnable;
    }

    public int getFoodWarningTime2() {
        return foodWarningTime2;
    }

    public void setFoodWarningTime2(int foodWarningTime2) {
        this.foodWarningTime2 = foodWarningTime2;
    }

    public String getFoodCleanMessage() {
        return foodCleanMessage;
    }

    public void setFoodCleanMessage(String foodCleanMessage) {
        this.foodCleanMessage = foodCleanMessage;
    }

    public String getCustomNegativeMessage() {
        return customNegativeMessage;
    }

    public void setCustomNegativeMessage(String customNegativeMessage) {
        this.customNegativeMessage = customNegativeMessage;
    }

    /**
     * expressTimeoutTime is independent of foodTimeoutTime and regionFoodTimeoutTime; none of the
     * three is derived from another.
     */
    public int getExpressTimeoutTime() {
        return expressTimeoutTime;
    }

    public void setExpressTimeoutTime(int expressTimeoutTime) {
        this.expressTimeoutTime = expressTimeoutTime;
    }

    /**
     * longPositiveEnable has no initializer and reads 0 until set.
     */
    public int getLongPositiveEnable() {
        return longPositiveEnable;
    }

    public void setLongPositiveEnable(int longPositiveEnable) {
        this.longPositiveEnable = longPositiveEnable;
    }

    public String getCustomRequestMessage() {
        return customRequestMessage;
    }

    public void setCustomRequestMessage(String customRequestMessage) {
        this.customRequestMessage = customRequestMessage;
    }

    /**
     * Returns the lunch clean time string exactly as set, or null on a fresh object.
     */
    public String getLunchCleanTime() {
        return lunchCleanTime;
    }

    public void setLunchCleanTime(String lunchCleanTime) {
        this.lunchCleanTime = lunchCleanTime;
    }

    public String getCustomSendChannel() {
        return customSendChannel;
    }

    public void setCustomSendChannel(String customSendChannel) {
        this.customSendChannel = customSendChannel;
    }

    public int getFoodWarningTime3() {
        return foodWarningTime3;
    }

    public void setFoodWarningTime3(int foodWarningTime3) {
        this.foodWarningTime3 = foodWarningTime3;
    }

    public String getDinnerCleanTime() {
        return dinnerCleanTime;
    }

    public void setDinnerCleanTime(String dinnerCleanTime) {
        this.dinnerCleanTime = dinnerCleanTime;
    }

    /**
     * longNegativeMessage, like longPositiveMessage, starts as null, while
     * longNegativeLegendMessage starts as an empty string.
     */
    public String getLongNegativeMessage() {
        return longNegativeMessage;
    }

    public void setLongNegativeMessage(String longNegativeMessage) {
        this.longNegativeMessage = longNegativeMessage;
    }

    public String getRegionFoodWarningMessage2() {
        return regionFoodWarningMessage2;
    }

    public void setRegionFoodWarningMessage2(String regionFoodWarningMessage2) {
        this.regionFoodWarningMessage2 = regionFoodWarningMessage2;
    }

    public String getRegionFoodWarningMessage1() {
        return regionFoodWarningMessage1;
    }

    public void setRegionFoodWarningMessage1(String regionFoodWarningMessage1) {
        this.regionFoodWarningMessage1 = regionFoodWarningMessage1;
    }

    public String getRegionFoodWarningMessage3() {
        return regionFoodWarningMessage3;
    }

    public void setRegionFoodWarningMessage3(String regionFoodWarningMessage3) {
        this.regionFoodWarningMessage3 = regionFoodWarningMessage3;
    }

    public String getFoodPauseMessage() {
        return foodPauseMessage;
    }

    public void setFoodPauseMessage(String foodPauseMessage) {
        this.foodPauseMessage = foodPauseMessage;
    }

    /**
     * Each region time getter returns only its own slot; slot 3 is never computed from slots 1 or
     * 2.
     */
    public int getRegionFoodWarningTime3() {
        return regionFoodWarningTime3;
    }

    public void setRegionFoodWarningTime3(int regionFoodWarningTime3) {
        this.regionFoodWarningTime3 = regionFoodWarningTime3;
    }

    public String getFoodNormalMessage() {
        return foodNormalMessage;
    }

    public void setFoodNormalMessage(String foodNormalMessage) {
        this.foodNormalMessage = foodNormalMessage;
    }

    public int getAutoReportEnable() {
        return autoReportEnable;
    }

    public void setAutoReportEnable(int autoReportEnable) {
        this.autoReportEnable = autoReportEnable;
    }

    public int getRegionFoodWarningTime2() {
        return regionFoodWarningTime2;
    }

    public void setRegionFoodWarningTime2(int regionFoodWarningTime2) {
        this.regionFoodWarningTime2 = regionFoodWarningTime2;
    }

    /**
     * foodWarningEnable gates nothing inside this class; reading it simply returns the stored int.
     */
    public int getFoodWarningEnable() {
        return foodWarningEnable;
    }

    public void setFoodWarningEnable(int foodWarningEnable) {
        this.foodWarningEnable = foodWarningEnable;
    }

    public int getRegionFoodWarningTime1() {
        return regionFoodWarningTime1;
    }

    public void setRegionFoodWarningTime1(int regionFoodWarningTime1) {
        this.regionFoodWarningTime1 = regionFoodWarningTime1;
    }

    public int getEvaluateEnable() {
        return evaluateEnable;
    }

    public void setEvaluateEnable(int evaluateEnable) {
        this.evaluateEnable = evaluateEnable;
    }

    public String getFoodFinishMessage() {
        return foodFinishMessage;
    }

    public void setFoodFinishMessage(String foodFinishMessage) {
        this.foodFinishMessage = foodFinishMessage;
    }

    public String getFoodUrgeMessage() {
        return foodUrgeMessage;
    }

    public void setFoodUrgeMessage(String foodUrgeMessage) {
        this.foodUrgeMessage = foodUrgeMessage;
    }

    public String getFoodTimeoutMessage() {
        return foodTimeoutMessage;
    }

    public void setFoodTimeoutMessage(String foodTimeoutMessage) {
        this.foodTimeoutMessage = foodTimeoutMessage;
    }

    public int getEntityDeviceType() {
        return entityDeviceType;
    }

    public void setEntityDeviceType(int entityDeviceType) {
        this.entityDeviceType = entityDeviceType;
    }

    public int getRegionFoodWarningEnable3() {
        return regionFoodWarningEnable3;
    }

    public void setRegionFoodWarningEnable3(int regionFoodWarningEnable3) {
        this.regionFoodWarningEnable3 = regionFoodWarningEnable3;
    }

    public int getVirtualEnable() {
        return virtualEnable;
    }

    public void setVirtualEnable(int virtualEnable) {
        this.virtualEnable = virtualEnable;
    }

    public String getInterfereCode() {
        return interfereCode;
    }

    public void setInterfereCode(String interfereCode) {
        this.interfereCode = interfereCode;
    }

    public int getRegionFoodWarningEnable1() {
        return regionFoodWarningEnable1;
    }

    public void setRegionFoodWarningEnable1(int regionFoodWarningEnable1) {
        this.regionFoodWarningEnable1 = regionFoodWarningEnable1;
    }

    public int getRegionFoodWarningEnable2() {
        return regionFoodWarningEnable2;
    }

    public void setRegionFoodWarningEnable2(int regionFoodWarningEnable2) {
        this.regionFoodWarningEnable2 = regionFoodWarningEnable2;
    }

    public String getCustomReceiveChannel() {
        return customReceiveChannel;
    }

    public void setCustomReceiveChannel(String customReceiveChannel) {
        this.customReceiveChannel = customReceiveChannel;
    }

    public String getCustomBillMessage() {
        return customBillMessage;
    }

    public void setCustomBillMessage(String customBillMessage) {
        this.customBillMessage = customBillMessage;
    }

    public String getFoodFastMessage() {
        return foodFastMessage;
    }

    public void setFoodFastMessage(String foodFastMessage) {
        this.foodFastMessage = foodFastMessage;
    }

    public String getFoodOpenProcess1Message() {
        return foodOpenProcess1Message;
    }

    public void setFoodOpenProcess1Message(String foodOpenProcess1Message) {
        this.foodOpenProcess1Message = foodOpenProcess1Message;
    }

    public int getServiceRemindTime() {
        return serviceRemindTime;
    }

    public void setServiceRemindTime(int serviceRemindTime) {
        this.serviceRemindTime = serviceRemindTime;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    /**
     * Entry 3's enable and message are stored separately, so it can be enabled while its message
     * is null.
     */
    public int getFoodOpenProcess3Enable() {
        return foodOpenProcess3Enable;
    }

    public void setFoodOpenProcess3Enable(int foodOpenProcess3Enable) {
        this.foodOpenProcess3Enable = foodOpenProcess3Enable;
    }

    public int getFoodOpenProcess2Enable() {
        return foodOpenProcess2Enable;
    }

    public void setFoodOpenProcess2Enable(int foodOpenProcess2Enable) {
        this.foodOpenProcess2Enable = foodOpenProcess2Enable;
    }

    public int getFoodWarningTime() {
        return foodWarningTime;
    }

    public void setFoodWarningTime(int foodWarningTime) {
        this.foodWarningTime = foodWarningTime;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getFixedChannel() {
        return fixedChannel;
    }

    public void setFixedChannel(String fixedChannel) {
        this.fixedChannel = fixedChannel;
    }

    public int getFoodEnable() {
        return foodEnable;
    }

    public void setFoodEnable(int foodEnable) {
        this.foodEnable = foodEnable;
    }

    public int getFoodDishesServedEnable() {
        return foodDishesServedEnable;
    }

    public void setFoodDishesServedEnable(int foodDishesServedEnable) {
        this.foodDishesServedEnable = foodDishesServedEnable;
    }

    public String getFoodOpenProcess3Message() {
        return foodOpenProcess3Message;
    }

    public void setFoodOpenProcess3Message(String foodOpenProcess3Message) {
        this.foodOpenProcess3Message = foodOpenProcess3Message;
    }

    public int getExpressIntercomEnable() {
        return expressIntercomEnable;
    }

    public void setExpressIntercomEnable(int expressIntercomEnable) {
        this.expressIntercomEnable = expressIntercomEnable;
    }

    public int getServiceNobodyTime() {
        return serviceNobodyTime;
    }

    public void setServiceNobodyTime(int serviceNobodyTime) {
        this.serviceNobodyTime = serviceNobodyTime;
    }

    public int getFoodRegionEnable() {
        return foodRegionEnable;
    }

    public void setFoodRegionEnable(int foodRegionEnable) {
        this.foodRegionEnable = foodRegionEnable;
    }

    /**
     * The lunch and dinner clean switches are set separately from lunchCleanTime and
     * dinnerCleanTime, so a switch can be on while its time is null.
     */
    public int getDinnerCleanEnable() {
        return dinnerCleanEnable;
    }

    public void setDinnerCleanEnable(int dinnerCleanEnable) {
        this.dinnerCleanEnable = dinnerCleanEnable;
    }

    public int getEvaluateTimeout() {
        return evaluateTimeout;
    }

    public void setEvaluateTimeout(int evaluateTimeout) {
        this.evaluateTimeout = evaluateTimeout;
    }

    public int getRegionFoodTimeoutTime() {
        return regionFoodTimeoutTime;
    }

    public void setRegionFoodTimeoutTime(int regionFoodTimeoutTime) {
        this.regionFoodTimeoutTime = regionFoodTimeoutTime;
    }

    public int getLunchCleanEnable() {
        return lunchCleanEnable;
    }

    public void setLunchCleanEnable(int lunchCleanEnable) {
        this.lunchCleanEnable = lunchCleanEnable;
    }

    public int getFoodCleanEnable() {
        return foodCleanEnable;
    }

    public void setFoodCleanEnable(int foodCleanEnable) {
        this.foodCleanEnable = foodCleanEnable;
    }

    public String getCustomPositiveMessage() {
        return customPositiveMessage;
    }

    public void setCustomPositiveMessage(String customPositiveMessage) {
        this.customPositiveMessage = customPositiveMessage;
    }

    public String getReportMorningTime() {
        return reportMorningTime;
    }

    public void setReportMorningTime(String reportMorningTime) {
        this.reportMorningTime = reportMorningTime;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * Like longPositiveEnable, this reads 0 on a fresh object since the field has no initializer.
     */
    public int getLongNegativeEnable() {
        return longNegativeEnable;
    }

    public void setLongNegativeEnable(int longNegativeEnable) {
        this.longNegativeEnable = longNegativeEnable;
    }

    public String getFoodOpenProcess2Message() {
        return foodOpenProcess2Message;
    }

    public void setFoodOpenProcess2Message(String foodOpenProcess2Message) {
        this.foodOpenProcess2Message = foodOpenProcess2Message;
    }

    public int getFoodTimeoutTime() {
        return foodTimeoutTime;
    }

    public void setFoodTimeoutTime(int foodTimeoutTime) {
        this.foodTimeoutTime = foodTimeoutTime;
    }

    public int getDotKeyEnable() {
        return dotKeyEnable;
    }

    public void setDotKeyEnable(int dotKeyEnable) {
        this.dotKeyEnable = dotKeyEnable;
    }

    public String getIntercomSwitches() {
        return intercomSwitches;
    }

    public void setIntercomSwitches(String intercomSwitches) {
        this.intercomSwitches = intercomSwitches;
    }

    public int getPhoneUrgedDishEnable() {
        return phoneUrgedDishEnable;
    }

    public void setPhoneUrgedDishEnable(int phoneUrgedDishEnable) {
        this.phoneUrgedDishEnable = phoneUrgedDishEnable;
    }

    public int getUrgeDetailDishesIntercomEnable() {
        return urgeDetailDishesIntercomEnable;
    }

    public void setUrgeDetailDishesIntercomEnable(int urgeDetailDishesIntercomEnable) {
        this.urgeDetailDishesIntercomEnable = urgeDetailDishesIntercomEnable;
    }

    public int getAutoFoodEnable() {
        return autoFoodEnable;
    }

    public void setAutoFoodEnable(int autoFoodEnable) {
        this.autoFoodEnable = autoFoodEnable;
    }

    /**
     * Returns 1 on a fresh object because of the field initializer, not 0 like every other int
     * getter here.
     */
    public int getIntercomType() {
        return intercomType;
    }

    public void setIntercomType(int intercomType) {
        this.intercomType = intercomType;
    }

    public String getOrderSystemBillMessage() {
        return orderSystemBillMessage;
    }

    public void setOrderSystemBillMessage(String orderSystemBillMessage) {
        this.orderSystemBillMessage = orderSystemBillMessage;
    }

    public int getTransitDeviceType() {
        return transitDeviceType;
    }

    public void setTransitDeviceType(int transitDeviceType) {
        this.transitDeviceType = transitDeviceType;
    }

    public String getReportSwitches() {
        return reportSwitches;
    }

    public void setReportSwitches(String reportSwitches) {
        this.reportSwitches = reportSwitches;
    }

    /**
     * Declared among the methods rather than with the other fields; its explicit 0 equals the int
     * default, so it behaves exactly like an uninitialized int.
     */
    private int urgedOrderDishes = 0;      // 催订单时是否显示菜品

    public int getUrgedOrderDishes() {
        return urgedOrderDishes;
    }

    public void setUrgedOrderDishes(int urgedOrderDishes) {
        this.urgedOrderDishes = urgedOrderDishes;
    }

    // 长按请求语
    private int longRequestFunction = 0;
    /**
     * The long-press group mixes defaults: longRequestFunction and longRequestEnable start at 0
     * and the request and negative-legend strings at "", while the positive and negative message
     * strings start as null.
     */
    private int longRequestEnable = 0;
    private String longRequestMessage = "";
    private String longRequestLegendMessage = "";
    /**
     * No getter or setter for these two falls back to an empty string, so a null here reaches
     * callers unchanged.
     */
    private String longPositiveMessage;
    private int longPositiveEnable;
    private String longNegativeLegendMessage = "";
    private int longNegativeEnable;
    private String longNegativeMessage;

    /**
     * Returns 0 on a fresh object, the explicit initializer matching the int default.
     */
    public int getLongRequestEnable() {
        return longRequestEnable;
    }

    public void setLongRequestEnable(int longRequestEnable) {
        this.longRequestEnable = longRequestEnable;
    }

    /**
     * Returns "" rather than null on a fresh object, but a setter call with null makes later reads
     * return null.
     */
    public String getLongRequestMessage() {
        return longRequestMessage;
    }

    public void setLongRequestMessage(String longRequestMessage) {
        this.longRequestMessage = longRequestMessage;
    }

    public String getLongRequestLegendMessage() {
        return longRequestLegendMessage;
    }

    /**
     * longRequestLegendMessage is stored apart from longRequestMessage, and setting one never
     * changes the other.
     */
    public void setLongRequestLegendMessage(String longRequestLegendMessage) {
        this.longRequestLegendMessage = longRequestLegendMessage;
    }

    public String getLongNegativeLegendMessage() {
        return longNegativeLegendMessage;
    }

    public void setLongNegativeLegendMessage(String longNegativeLegendMessage) {
        this.longNegativeLegendMessage = longNegativeLegendMessage;
    }

    /**
     * longRequestFunction holds any int; this class attaches no meaning to its values and it reads
     * 0 until set.
     */
    public int getLongRequestFunction() {
        return longRequestFunction;
    }

    public void setLongRequestFunction(int longRequestFunction) {
        this.longRequestFunction = longRequestFunction;
    }
}
