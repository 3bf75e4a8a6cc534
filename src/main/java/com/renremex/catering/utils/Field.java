/*
 * Defines string key names as public static final constants on one class, grouped under the
 * Chinese section comments, with no methods and no state besides these values. Code elsewhere can
 * refer to a key such as FIELD_BIZ_TOKEN instead of repeating its literal, so the text here is
 * where each key's spelling is set. Many constants share the same text: FIELD_START_TIME and
 * FIELD_MAINTAIN_START_TIME are both "startTime", so two names can address one key. Each
 * initializer is a constant expression, so javac copies the value into every class that reads it,
 * and those classes must be recompiled after a value changes.
 */
package com.renremex.catering.utils;

/**
 * Every member is a compile-time constant String, so any lookup made with one of these names
 * matches its text exactly and by case. "table_name" and "tableName" are different keys, and
 * nothing in this class maps one spelling to the other.
 */
public class Field {

//    日志数据保存字段

    //分区编号
    public static final String FIELD_BIZ_TOKEN = "bizToken";

    //商户编号
    public static final String FIELD_TPI_BIZ_NAME = "tpiBizName";

    //呼叫id
    public static final String FIELD_START_ID = "startId";

    //桌台名称
    public static final String FIELD_TABLE_NAME = "table_name";

    //下一主机站
    public static final String FIELD_GATE_WAY = "gateWay";

    //数据类型
    public static final String FIELD_REG_TYPE = "regType";

    //开始呼叫时间
    public static final String FIELD_START_TIME = "startTime";

    //结束处理呼叫的用户名称
    public static final String FIELD_END_AUTH_USER_NAME = "endAuthUserName";

    //结束呼叫时间
    public static final String FIELD_END_TIME = "endTime";

    //开始处理呼叫的用户名称
    public static final String FIELD_START_AUTH_USER_NAME = "startAuthUserName";

    //是否取消
    public static final String FIELD_IS_CANCEL = "isCancel";

    //是否超时
    public static final String FIELD_TIMEOUT = "timeout";

    //外环呼叫时长
    public static final String FIELD_DURATION = "duration";

    //是否备用
    public static final String FIELD_IS_SPARE = "isSpare";

    //桌台编码
    public static final String FIELD_TABLE_CODE = "table_code";

    //本地时间
    public static final String FIELD_LOCAL_TIME = "local_time";

    //备注
    public static final String FIELD_REMARK = "remark";

    //平均满意度
    public static final String FIELD_TOTAL = "total";

    //去重人数
    public static final String FIELD_COUNT = "count";

    //数据节点
    public static final String FIELD_DATA = "data";

    //评论时间
    public static final String FIELD_ASSESS_TIME = "assessTime";

    //差评字段
    public static final String FIELD_NEGATIVE = "negative";

    //好评字段
    public static final String FIELD_POSITIVE = "positive";

    //评论
    public static final String FIELD_ASSESS = "assess" ;

    //评论状态
    public static final String FIELD_ASSESS_STATUS = "assessStatus";

    //唯一标识
    public static final String FIELD_ID = "id";

    //评分
    public static final String FIELD_SCORE = "score";

    //超时服务
    public static final String FIELD_TIMEOUT_TOTAL = "timeoutTotal";

    //创建时间
    public static final String FIELD_CREATED_AT = "createdAt";

    //上菜速度
    public static final String FIELD_FOOD_SERVING_SPEED = "servingSpeed";
    /**
     * "servingSpeedTime" is also the text of FIELD_HUMP_SERVICE_SPEED_TIME and
     * FIELD_PUSH_SERVICE_SPEED_TIME, so the three names refer to one key.
     * JSON_FIELD_SERVICE_SPEED_TIME is the separate snake_case key "serving_speed_time".
     */
    public static final String FIELD_FOOD_SERVING_SPEED_TIME = "servingSpeedTime";

    /*******************************************************************************
     * 广播传输字段
     ********************************************************************************/
    //新消息通知态
    public static final String FIELD_NEW_STATE = "newState";

    //旧消息通知态
    public static final String FIELD_OLD_STATE = "oldState";

    //在线状态
    public static final String FIELD_ANCHOR_STATUS = "anchorStatus";

    //音箱标识
    public static final String FIELD_ORT_ID = "ortId";

    //音箱播放状态
    public static final String FIELD_CURRENT_STATUS = "currentStatus";

    //广告标识
    public static final String FIELD_ADV_ID = "advId";
    /**
     * The only difference from FIELD_ADV_ID is the trailing "s" ("advIds" against "advId"), so
     * mixing the two up gives a different key without any compile error.
     */
    public static final String FIELD_ADV_IDS = "advIds";

    //本地图片路径
    public static final String FIELD_ADV_BACKGROUND_PATH = "advBackgroundPath";

    //广告内容
    public static final String FIELD_ADV_BACKGROUND = "advBackground";
    /**
     * Kept apart from FIELD_ADV_BACKGROUND ("advBackground"), although both sit under the same
     * section comment.
     */
    public static final String FIELD_ADV_CONTENT = "advContent";
    /**
     * Carries its own "adv" prefix, so it does not match FIELD_SELECTED_STATUS ("selectedStatus").
     */
    public static final String FIELD_ADV_SELECTED_STATUS = "advSelectedStatus";

    //呼叫编号
    public static final String FIELD_MANUAL_CALL = "manual_call";

    //开始呼叫时间
    public static final String FIELD_SERVICE_START_TIME = "serviceStartTime";
    public static final String FIELD_SERVICE_TIME = "serviceTime";  //服务时长
    /**
     * Camel-case key with no shared text elsewhere in this class.
     */
    public static final String FIELD_USER_TYPE = "userType";
    /**
     * The text keeps the "is" prefix, as FIELD_IS_CANCEL, FIELD_IS_SPARE and FIELD_IS_MANAGER do.
     */
    public static final String FIELD_IS_ROBOT = "isRobot";

    /**
     * A count key spelled "requestCount"; the other count keys here, such as FIELD_FOOD_COUNT, use
     * their own prefixes.
     */
    public static final String FIELD_REQUEST_COUNT = "requestCount";

    //语音文件的url Json名单
    public static final String NIM_URL = "url";

    //语音上传成功标识
    public static final String FIELD_TID = "tid";

    /**
     * Same text "phone" as FIELD_PHONE, so either name gives the same key.
     */
    public static final String JSON_FIELD_PHONE = "phone";
    /**
     * "error" and FIELD_JSON_ERROR_MSG's "errorMsg" are two separate keys; one is not a prefix
     * lookup of the other.
     */
    public static final String JSON_FIELD_ERROR = "error";
    public static final String JSON_FIELD_ERROR_MSG = "errorMsg";
    /**
     * Snake_case, unlike the camel-case FIELD_NIM_ACCOUNT ("nimAccount").
     */
    public static final String JSON_FIELD_USER_NIM = "user_nim";

    //KEY
    public static final String FIELD_ANCHOR_VERSION = "anchorVersion";
    /**
     * The version keys below are all camel case ending in "Version".
     */
    public static final String FIELD_HARDWARE_VERSION = "hardwareVersion";
    /**
     * The text is "subsystemVersion" with a lower-case "s" in "system", even though the constant
     * name splits SUB_SYSTEM.
     */
    public static final String FIELD_SUB_SYSTEM_VERSION = "subsystemVersion";
    public static final String FIELD_BOOTLOADER_VERSION = "bootloaderVersion";
    public static final String FIELD_OTA_VERSION = "otaVersion";

    //设备状态
    public static final String FIELD_SIGNAL = "signal";
    /**
     * "signalLevel" and FIELD_ALL_SIGNAL_LEVEL's "allSignalLevel" are separate keys; FIELD_SIGNAL
     * alone is "signal".
     */
    public static final String FIELD_SIGNAL_LEVEL = "signalLevel";
    public static final String FIELD_ALL_SIGNAL_LEVEL = "allSignalLevel";
    /**
     * Paired with FIELD_ALL_BATTERY_LEVEL in the same way FIELD_SIGNAL_LEVEL is paired with
     * FIELD_ALL_SIGNAL_LEVEL.
     */
    public static final String FIELD_BATTERY_LEVEL = "batteryLevel";
    public static final String FIELD_ALL_BATTERY_LEVEL = "allBatteryLevel";

    //设备信息
    public static final String FIELD_DEVICE_NAME = "device_name";
    /**
     * The device block mixes case styles: "device_name" and "qr_name" are snake_case, while
     * "authName" and "destPhone" are camel case.
     */
    public static final String FIELD_AUTH_NAME = "authName";
    public static final String FIELD_QR_NAME = "qr_name";
    /**
     * "destPhone" differs from JSON_FIELD_DEST_PHONE, which is "dest_phone".
     */
    public static final String FIELD_DEST_PHONE = "destPhone";
    public static final String FIELD_DEST_USER_ID = "destUserId";
    /**
     * The text "startTime" is the same as FIELD_START_TIME, so maintenance start and call start
     * share one key name.
     */
    public static final String FIELD_MAINTAIN_START_TIME = "startTime";
    /**
     * The text "endTime" is the same as FIELD_END_TIME.
     */
    public static final String FIELD_MAINTAIN_END_TIME = "endTime";
    /**
     * The text "status" is the same as JSON_FIELD_STATUS.
     */
    public static final String FIELD_MAINTAIN_STATUS = "status";
    public static final String FIELD_MAINTAIN_DESC = "maintainDesc";
    /**
     * Kept apart from FIELD_MAINTAIN_STATUS ("status") by its full "maintainStatusData" text.
     */
    public static final String FIELD_MAINTAIN_STATUS_DATA = "maintainStatusData";
    public static final String FIELD_DEVICE_TYPE_ID = "deviceTypeId";
    /**
     * Snake_case "device_id", which is separate from the camel-case "deviceId" in
     * FIELD_HUMP_DEVICE_ID and FIELD_PUSH_DEVICE_ID.
     */
    public static final String FIELD_DEVICE_ID = "device_id";
    public static final String FIELD_QR_ID = "qr_id";
    /**
     * "pause_status" and the next key, "pause_time", are snake_case.
     */
    public static final String FIELD_DEVICE_PAUSE_STATUS = "pause_status";
    public static final String FIELD_DEVICE_PAUSE_TIME = "pause_time";
    /**
     * Camel-case "pauseTime", a different key from FIELD_DEVICE_PAUSE_TIME's "pause_time".
     */
    public static final String FIELD_PAUSE_TIME = "pauseTime";
    /**
     * Snake_case like the other device_ keys above it.
     */
    public static final String FIELD_DEVICE_NICK_NO = "device_nick_no";

    //排队相关
    public static final String FIELD_TABLE_INFOS = "tableInfos";
    /**
     * "kitchenUsers" is plural; FIELD_KITCHEN_USER is the singular "kitchenUser".
     */
    public static final String FIELD_KITCHEN_USERS = "kitchenUsers";
    public static final String FIELD_DEVICE_INFOS = "deviceInfos";

    //语音相关
    public static final String FIELD_OPERATION_CODE = "operationCode";

    //预约相关
    public static final String FIELD_RESERVATION_INFOS = "reservationInfos";
    /**
     * The text is "phoneUrgedDishEnable" ("Urged" and singular "Dish"), which does not follow the
     * constant name word for word.
     */
    public static final String FIELD_PHONE_URGE_DISHES_ENABLE = "phoneUrgedDishEnable";
    public static final String FIELD_RESERVATION_STATUS = "reservationStatus";
    /**
     * "scheduledNum" and "scheduledStatus" share a prefix but are separate keys.
     */
    public static final String FIELD_SCHEDULED_NUM = "scheduledNum";
    public static final String FIELD_SCHEDULED_STATUS = "scheduledStatus";

    //排号信息
    public static final String FIELD_NEGATIVE_COUNT = "negativeCount";
    public static final String FIELD_POSITIVE_COUNT = "positiveCount";
    public static final String FIELD_POS_AND_NEG_DATA = "positiveAndNegativeData";
    public static final String FIELD_FOOD_COUNT = "foodCount";
    public static final String FIELD_SERVICE_COUNT = "serviceCount";
    /**
     * "service" alone; FIELD_SERVICE_DATA ("serviceData") and FIELD_SERVICE_COUNT are separate
     * keys.
     */
    public static final String FIELD_SERVICE = "service";
    public static final String FIELD_SERVICE_DATA = "serviceData";
    /**
     * "serviceTimeoutCount" is not the same key as FIELD_TIMEOUT_COUNT ("timeoutCount") or
     * FIELD_FOOD_TIMEOUT_COUNT.
     */
    public static final String FIELD_SERVICE_TIMEOUT_COUNT = "serviceTimeoutCount";
    public static final String FIELD_TIMEOUT_COUNT = "timeoutCount";
    public static final String FIELD_NEGATIVE_PROPORTION = "negativeProportion";
    public static final String FIELD_SERVICE_AVG_TIME = "serviceAvgTime";
    /**
     * "urgedDishes" and the next key, "urgedOrderDishes", are separate keys.
     */
    public static final String FIELD_URGED_DISHES = "urgedDishes";
    public static final String FIELD_URGED_ORDER_DISHES = "urgedOrderDishes";
    public static final String FIELD_FOOD_TIME = "foodTime";
    public static final String FIELD_FOOD_TIMEOUT_MESSAGE = "foodTimeoutMessage";
    public static final String FIELD_SERVICE_STATUS = "serviceStatus";
    public static final String FIELD_SERVICE_REMIND_TIME = "serviceRemindTime";
    public static final String FIELD_ENABLE = "enable";
    public static final String FIELD_SERVICE_REMIND_COUNT = "serviceRemindCount";
    /**
     * The text "timeout" is the same as FIELD_TIMEOUT, so map.get(FIELD_FOODTIMEOUT) and
     * map.get(FIELD_TIMEOUT) on a String-keyed map return the same entry.
     */
    public static final String FIELD_FOODTIMEOUT = "timeout";
    /**
     * The text "food" is the same as FIELD_FOOD, not "foodTimes".
     */
    public static final String FIELD_FOODTIMES = "food";
    /**
     * The one-word "option" is separate from FIELD_OPTION_ONE through FIELD_OPTION_FOUR
     * ("optionOne" and so on).
     */
    public static final String FIELD_OPTION = "option";
    public static final String FIELD_ANSWER = "answer";
    public static final String FIELD_ANSWER_TYPE = "answerType";
    public static final String FIELD_RANKING_AWARDS = "rankingAwards";
    public static final String FIELD_YIDING_GIFTS = "yiDingGifts";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_VAGUE_NAME = "vagueName";
    public static final String FIELD_ANNUAL_FEE = "annualFeeService";
    /**
     * "datas" and FIELD_DATA's "data" differ only by the trailing "s".
     */
    public static final String FIELD_DATAS = "datas";
    public static final String FIELD_LONG_REQUEST_FUNCTION = "longRequestFunction";
    public static final String FIELD_BILL_TIME = "billTime";
    public static final String FIELD_SURVEY_SERVICE = "surveyService";
    /**
     * Singular "dataId"; FIELD_DATA_IDS is the separate plural "dataIds".
     */
    public static final String FIELD_DATA_ID = "dataId";
    /**
     * The text "qrcode" is the same as FIELD_QRCODE, and it differs from the snake_case "qr_id",
     * "qr_name" and "qr_type".
     */
    public static final String FIELD_QR_CODE = "qrcode";
    public static final String FIELD_INDEX = "index";
    public static final String FIELD_EVALUATE_DATA = "evaluateData";
    public static final String FIELD_DISHES = "dishes";
    /**
     * The text is "dishCode"; FIELD_DISHES_NAME and FIELD_DISHES_ID likewise use "dish" rather
     * than "dishes".
     */
    public static final String FIELD_DISHES_CODE = "dishCode";
    public static final String FIELD_DISHES_NAME = "dishName";
    /**
     * The text "userId" is the same as FIELD_ROBOT_USER_ID.
     */
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_SATISFACTION_SURVEY = "satisfactionSurvey";
    public static final String FIELD_SATISFACTION_SURVEY_RESULT = "satisfactionSurveyResult";
    public static final String FIELD_BILL_STATUS = "billStatus";
    public static final String FIELD_FOOD_DATA = "foodData";
    public static final String FIELD_BIZ_INFOS = "bizInfos";
    public static final String FIELD_IDENTITY_CARD = "identityCard";
    /**
     * "executeStatus", "executeStartTime" and "executeEndTime" share the "execute" prefix.
     */
    public static final String FIELD_EXECUTE_STATUS = "executeStatus";
    public static final String FIELD_EXECUTE_START_TIME = "executeStartTime";
    public static final String FIELD_EXECUTE_END_TIME = "executeEndTime";
    public static final String FIELD_RESERVATION = "reservation";
    public static final String FIELD_PRIZE_NAME = "prizeName";
    public static final String FIELD_PRIZE_PHOTO = "prizePhoto";
    public static final String FIELD_PROBABILITY = "probability";
    public static final String FIELD_FIXED_CHANNEL = "fixedChannel";
    /**
     * The custom message keys below follow the pattern "custom" + kind + "Message";
     * FIELD_ORDER_SYSTEM_BILL_MESSAGE does not.
     */
    public static final String FIELD_CUSTOM_POSITIVE_MESSAGE = "customPositiveMessage";
    public static final String FIELD_CUSTOM_NEGATIVE_MESSAGE = "customNegativeMessage";
    public static final String FIELD_CUSTOM_REQUEST_MESSAGE = "customRequestMessage";
    public static final String FIELD_CUSTOM_BILL_MESSAGE = "customBillMessage";
    public static final String FIELD_ORDER_SYSTEM_BILL_MESSAGE = "orderSystemBillMessage";
    /**
     * "customReceiveChannel" and "customSendChannel" are separate from FIELD_FIXED_CHANNEL
     * ("fixedChannel").
     */
    public static final String FIELD_CUSTOM_RECEIVE_CHANNEL = "customReceiveChannel";
    public static final String FIELD_CUSTOM_SEND_CHANNEL = "customSendChannel";
    public static final String FIELD_CUSTOMER_ADVISE = "customerAdvise";
    public static final String FIELD_CUSTOMER_VOICE = "customerVoice";
    public static final String FIELD_QUANTITY = "quantity";
    public static final String FIELD_SELECTED_STATUS = "selectedStatus";
    public static final String FIELD_AWARD_ID = "awardId";
    public static final String FIELD_GROUP_ID = "groupId";
    /**
     * "pieceTotal" and "progressPiece" put "piece" in different places.
     */
    public static final String FIELD_PIECE_TOTAL = "pieceTotal";
    public static final String FIELD_PROGRESS_PIECE = "progressPiece";
    public static final String FIELD_CASH_START_TIME = "cashStartTime";
    public static final String FIELD_CASH_END_TIME = "cashEndTime";
    public static final String FIELD_FOOD_TIMEOUT_COUNT = "foodTimeoutCount";
    public static final String FIELD_SURVEY_RESULT = "surveyResult";
    public static final String FIELD_BUSINESS_CODE = "businessCode";
    public static final String FIELD_AWARD_NAME = "awardName";
    public static final String FIELD_FOOD_TIMEOUT_PROPORTION = "foodTimeoutProportion";
    /**
     * The text "food" is the same as FIELD_FOODTIMES.
     */
    public static final String FIELD_FOOD = "food";
    /**
     * The text "bizId" is the same as FIELD_HUMP_BIZ_ID.
     */
    public static final String FIELD_BIZ_ID = "bizId";
    public static final String FIELD_UNOFFICIALLY_AWARD_ENABLE = "unofficiallyAwardEnable";
    public static final String FIELD_DISHES_ID = "dishId";
    public static final String FIELD_RESERVATION_TIME = "reservationTime";
    public static final String FIELD_ANNUAL_FEE_START_TIME = "annualFeeStartTime";
    public static final String FIELD_DESC = "desc";
    public static final String FIELD_SURVEY_LEVEL = "surveyLevel";
    public static final String FIELD_LUNCH_CLEAN_ENABLE = "lunchCleanEnable";
    public static final String FIELD_MEAL_TYPE_NAME = "mealTypeName";
    public static final String FIELD_TIMES = "times";
    public static final String FIELD_FOOD_STATUS = "foodStatus";
    public static final String FIELD_ANNUAL_FEE_END_TIME = "annualFeeEndTime";
    public static final String FIELD_ANNUAL_FEE_ENABLE = "annualFeeEnable";
    /**
     * The text "cmd" is the same as JSON_FIELD_CMD.
     */
    public static final String FIELD_CMD = "cmd";
    public static final String FIELD_VERSION_DATA = "versionData";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_HUMP_DEVICE_REGION = "deviceRegion";
    /**
     * The text "deviceName" is the same as FIELD_HUMP_DEVICE_NAME; FIELD_DEVICE_NAME is the
     * separate "device_name".
     */
    public static final String FIELD_PUSH_DEVICE_NAME = "deviceName";
    public static final String FIELD_BIZ_ACHIEVEMENT = "bizAchievement";
    public static final String FIELD_SERVICE_END_TIME = "serviceEndTime";
    public static final String FIELD_SERVICE_ENABLE = "serviceEnable";
    public static final String FIELD_BIZ_IDS = "bizIds";
    public static final String FIELD_UPGRADE_ENABLE = "upgradeEnable";
    /**
     * The text "deviceId" is the same as FIELD_PUSH_DEVICE_ID.
     */
    public static final String FIELD_HUMP_DEVICE_ID = "deviceId";
    public static final String FIELD_HUMP_DEVICE_TYPE = "deviceType";
    public static final String FIELD_HUMP_DEVICE_NAME = "deviceName";
    public static final String FIELD_HUMP_ROUTE_TYPE = "routeType";

    /**
     * Camel-case "localTime", the same as FIELD_PUSH_LOCAL_TIME, but separate from
     * FIELD_LOCAL_TIME and NIM_LOCAL_TIME ("local_time").
     */
    public static final String FIELD_HUMP_LOCAL_TIME = "localTime";
    public static final String FIELD_HUMP_BIZ_ID = "bizId";
    /**
     * The text "bizName" is the same as FIELD_BIZ_NAME.
     */
    public static final String FIELD_HUMP_BIZ_NAME = "bizName";
    public static final String FIELD_SERVICE_ID = "serviceId";
    public static final String FIELD_OWNER = "owner";
    public static final String FIELD_DNS = "dns";
    public static final String FIELD_PASSWORD = "password";
    /**
     * Camel-case "userName", a different key from FIELD_USER_NAME ("user_name").
     */
    public static final String FIELD_HUMP_USER_NAME = "userName";
    //厨房项目字段
    public static final String FIELD_BIZ_TYPE = "bizType";
    /**
     * Singular "outOfStock"; FIELD_OUT_OF_STOCKS is "outOfStocks" and FIELD_OUT_OF_STOCK_INGOS is
     * "outOfStockInfos", so there are three separate keys.
     */
    public static final String FIELD_OUT_OF_STOCK = "outOfStock";
    public static final String FIELD_PUNISH = "punish";
    public static final String FIELD_HUMP_ANCHOR_ID = "anchorId";
    public static final String FIELD_SERVICE_KIND = "serviceKind";
    public static final String FIELD_RAW_DATA = "rawData";
    public static final String FIELD_URGE_DETAIL_DISHES_INTERCOM_ENABLE = "urgeDetailDishesIntercomEnable";
    /**
     * "tblId" uses the short "tbl" prefix that FIELD_TBL_DATA and FIELD_TBL_LINK_INFOS also use.
     */
    public static final String FIELD_TBL_ID = "tblId";
    public static final String FIELD_UNAUTH_BIZ = "unAuthBiz";
    /**
     * Snake_case "modify_infos", unlike the camel-case "...Infos" keys around it.
     */
    public static final String FIELD_MODIFY_INFOS = "modify_infos";
    public static final String FIELD_IS_MANAGER = "isManager";
    public static final String FIELD_USER_ACHIEVEMENT = "userAchievement";
    public static final String FIELD_QUESTION_ID = "questionId";
    public static final String FIELD_QUESTION = "question";
    public static final String FIELD_HUMP_ROUTE_IP = "routeIp";
    public static final String FIELD_SUB_ANCHOR = "subAnchor";
    public static final String FIELD_SUB_ANCHOR_SETTING = "subAnchorSetting";
    /**
     * The text "interfereCode" does not follow the constant name, so callers get that key whatever
     * the name suggests.
     */
    public static final String FIELD_STATION_SUB_AUDIO = "interfereCode";
    /**
     * All lower case "openid", with no camel-case hump.
     */
    public static final String FIELD_OPENID = "openid";
    /**
     * The text "foodProcessStatus" is the same as FIELD_PUSH_FOOD_PROCESS_STATUS;
     * NIM_FOOD_PROCESS_STATUS is the snake_case "food_process_status".
     */
    public static final String FIELD_HUMP_FOOD_PROCESS_STATUS = "foodProcessStatus";
    public static final String FIELD_HUMP_FOOD_PROCESS_TIME = "foodProcessTime";
    public static final String FIELD_SERVICE_TIMEOUT_PROPORTION = "serviceTimeoutProportion";
    /**
     * The text "pauseDuration" is also used by FIELD_PUSH_PAUSE_DURATION and
     * FIELD_FOOD_PAUSE_DURATION.
     */
    public static final String FIELD_HUMP_PAUSE_DURATION = "pauseDuration";
    public static final String FIELD_HUMP_ANCHOR_NAME = "anchorName";
    public static final String FIELD_HUMP_ROUTE_ORDER = "routeOrder";
    public static final String FIELD_OPTION_TWO = "optionTwo";
    public static final String FIELD_ORT_PHOTO = "ortPhoto";
    public static final String FIELD_HUMP_DEVICE_GROUP = "deviceGroup";
    /**
     * The text "isExistQrcode" differs from NIM_EXIST_QR_CODE's "exist_qr_code".
     */
    public static final String FIELD_HUMP_DEVICE_EXIST_QR_CODE = "isExistQrcode";
    public static final String FIELD_OPTION_THREE = "optionThree";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_HUMP_ROUTE_DATA = "routeData";
    public static final String FIELD_HUMP_ROUTE_PARENT_NODE = "routeParentNode";
    public static final String FIELD_OPTION_ONE = "optionOne";
    public static final String FIELD_HUMP_ROUTE_ID = "routeId";
    public static final String FIELD_OPTION_FOUR = "optionFour";
    /**
     * The text is "foodTimeoutDeviceInfo", and FIELD_NEGATIVE_INFO is "negativeDeviceInfo", but
     * FIELD_SERVICE_TIMEOUT_INFO has no "Device" in it ("serviceTimeoutInfo").
     */
    public static final String FIELD_FOOD_TIMEOUT_INFO = "foodTimeoutDeviceInfo";
    public static final String FIELD_NEGATIVE_INFO = "negativeDeviceInfo";
    public static final String FIELD_SERVICE_TIMEOUT_INFO = "serviceTimeoutInfo";

    /**
     * The text "servingSpeed" is the same as FIELD_FOOD_SERVING_SPEED and
     * FIELD_PUSH_SERVICE_SPEED.
     */
    public static final String FIELD_HUMP_SERVICE_SPEED = "servingSpeed";
    public static final String FIELD_HUMP_SERVICE_SPEED_TIME = "servingSpeedTime";

    //推送字段
    public static final String FIELD_PUSH_DEVICE_ID = "deviceId";
    public static final String FIELD_PUSH_FOOD_PROCESS_STATUS = "foodProcessStatus";
    public static final String FIELD_PUSH_FOOD_PROCESS_TIME = "foodProcessTime";
    public static final String FIELD_PUSH_LOCAL_TIME = "localTime";
    public static final String FIELD_PUSH_PAUSE_DURATION = "pauseDuration";
    public static final String FIELD_PUSH_SERVICE_SPEED = "servingSpeed";
    public static final String FIELD_PUSH_SERVICE_SPEED_TIME = "servingSpeedTime";

    /**
     * The long-message keys pair a plain form with a legend form, such as "longRequestMessage" and
     * "longRequestLegendMessage".
     */
    public static final String FIELD_LONG_REQUEST_MESSAGE = "longRequestMessage";
    public static final String FIELD_REPORT_DATA = "reportData";
    public static final String FIELD_LONG_POSITIVE_MESSAGE = "longPositiveMessage";
    public static final String FIELD_LONG_REQUEST_LEGEND_MESSAGE = "longRequestLegendMessage";
    public static final String FIELD_LONG_NEGATIVE_MESSAGE = "longNegativeMessage";
    public static final String FIELD_LONG_NEGATIVE_LEGEND_MESSAGE = "longNegativeLegendMessage";
    /**
     * The text "orderNo" is the same as ORDER_NO.
     */
    public static final String FIELD_ORDER_NO = "orderNo";
    public static final String FIELD_SURVEY_ENABLE = "surveyEnable";
    public static final String FIELD_SURVEY_START_TIME = "surveyStartTime";
    public static final String FIELD_SURVEY_END_TIME = "surveyEndTime";
    /**
     * "token" on its own, separate from FIELD_BIZ_TOKEN ("bizToken") and FIELD_BIZ_TOKEN_CODE.
     */
    public static final String JSON_FIELD_TOKEN = "token";
    public static final String FIELD_SMILING_ENABLE = "smilingEnable";

    /********************************************************************************/
    public static final String FIELD_SN_CODE = "sncode";
    public static final String FIELD_CONTENT_TEXT = "contentText";
    public static final String FIELD_CONTENT_VIDEO = "contentVideo";
    /**
     * The short text "ip" is separate from FIELD_IP_ADDRESS ("ipAddress").
     */
    public static final String FIELD_SETTING_IP = "ip";
    public static final String FIELD_SETTING_TYPE = "setting_type";

    // 数据库字段
    public static final String FIELD_ACCOUNT = "account";
    public static final String FIELD_ACCOUNT_NAME = "accountName";
    public static final String FIELD_NIM_ACCOUNT = "nimAccount";
    /**
     * The text "state" is the same as JSON_FIELD_STATE.
     */
    public static final String FIELD_STATE = "state";
    /**
     * The text "ccid" is the same as JSON_FIELD_CCID; JSON_FIELD_CCIDS is the plural "ccids".
     */
    public static final String FIELD_CCID = "ccid";
    public static final String FIELD_MEMBER = "member";
    public static final String FIELD_DATA_IDS = "dataIds";
    public static final String FIELD_CONTENT_MANUAL = "contentManual";

    // reservation字段
    public static final String FIELD_WHICH_PEOPLE = "whichPeople";

    /**
     * The text "qrcode" is the same as FIELD_QR_CODE.
     */
    public static final String FIELD_QRCODE = "qrcode";
    public static final String FIELD_TAG = "tag";

    //IM信息
    public static final String FIELD_NICK_NAME = "nickName";
    public static final String FIELD_WX_NAME = "wxName";

    /**
     * "avgTime" is separate from FIELD_SERVICE_AVG_TIME and FIELD_FOOD_AVG_TIME.
     */
    public static final String FIELD_AVG_TIME = "avgTime";

    //厨房
    public static final String FIELD_MEMBERS = "members";
    /**
     * Singular "kitchenUser", separate from FIELD_KITCHEN_USERS.
     */
    public static final String FIELD_KITCHEN_USER = "kitchenUser";
    public static final String FIELD_ROLE = "role";
    /**
     * "faccid" is separate from JSON_FIELD_ACCID ("accid").
     */
    public static final String FIELD_FACCID = "faccid";
    public static final String FIELD_HARDWARE_TYPE = "hardwareType";
    public static final String FIELD_BIZ_ENABLE = "bizEnable";
    public static final String FIELD_BIZ_BELONG_TO = "bizBelongTo";
    public static final String FIELD_BIZ_NAME = "bizName";
    public static final String FIELD_SERVICE_CENTER_USERS = "serviceCenterUsers";
    public static final String FIELD_MODE = "mode";
    public static final String FIELD_DESCRIBES = "describes";
    public static final String FIELD_AWARD = "award";
    public static final String FIELD_DESCRIBE = "describe";
    public static final String FIELD_WORKING_TEAM_ID = "workingTeamId";
    public static final String FIELD_VIRTUAL_ENABLE = "virtualEnable";
    /**
     * The text is "outOfStockInfos", which the constant name does not spell out.
     */
    public static final String FIELD_OUT_OF_STOCK_INGOS = "outOfStockInfos";
    /**
     * The text is "intercomSwitches", spelled out in full, as FIELD_REPORT_SWITCHS is
     * "reportSwitches".
     */
    public static final String FIELD_INTERCOM_SWITCHS = "intercomSwitches";
    /**
     * The text starts with "express", as FIELD_EXPRESS_ENABLE and the other FIELD_EXPRESS_* keys
     * do, not with the constant name's prefix.
     */
    public static final String FIELD_WECHAT_SERVICE_INTERCOM_ENABLE = "expressIntercomEnable";
    /**
     * The text is "expressTimeoutTime".
     */
    public static final String FIELD_WECHAT_SERVICE_TIMEOUT = "expressTimeoutTime";
    public static final String FIELD_AUTO_FOOD_ENABLE = "autoFoodEnable";
    public static final String FIELD_ARTIFICIAL_ENABLE = "artificialEnable";
    public static final String FIELD_DINNER_CLEAN_ENABLE = "dinnerCleanEnable";
    /**
     * The text uses "evaluate" ("evaluateEnable"), as FIELD_ASSESS_TIMEOUT does, while
     * FIELD_ASSESS itself is "assess".
     */
    public static final String FIELD_ASSESS_ENABLE = "evaluateEnable";
    public static final String FIELD_ASSESS_TIMEOUT = "evaluateTimeout";
    public static final String FIELD_CASH_PRIZE_STATE = "cashPrizeState";
    /**
     * The text is "smilingService", and FIELD_SMILE_ID is "smilingId", both with "smiling" rather
     * than the name's "SMILE".
     */
    public static final String FIELD_SMILE_SERVICE = "smilingService";
    public static final String FIELD_SMILING_DATA = "smilingData";
    public static final String FIELD_TEAM_SMILING_DATA = "teamSmilingData";
    public static final String FIELD_ACHIEVEMENT = "achievement";
    public static final String FIELD_TEAM_ID = "teamId";
    public static final String FIELD_SMILING_CARD = "smilingCard";
    public static final String FIELD_LONG_NEGATIVE_ENABLE = "longNegativeEnable";
    public static final String FIELD_TEAM_NAME = "teamName";
    /**
     * The text "phone" is the same as JSON_FIELD_PHONE.
     */
    public static final String FIELD_PHONE = "phone";
    /**
     * The three apply_ keys are snake_case.
     */
    public static final String FIELD_APPLY_PHONE = "apply_phone";
    public static final String FIELD_APPLY_STORE_ID = "apply_store_id";
    public static final String FIELD_APPLY_STORE_NAME = "apply_store_name";
    public static final String FIELD_CONTACT_WAY = "contactWay";
    /**
     * "payService" and FIELD_PAID_SERVICE's "paidService" are separate keys.
     */
    public static final String FIELD_PAY_SERVICE = "payService";
    public static final String FIELD_PAID_SERVICE = "paidService";
    public static final String FIELD_AWARD_RECORDS = "awardRecords";
    public static final String FIELD_AWARD_RECORD_ID = "awardRecordId";
    public static final String FIELD_EXPRESS_SWITCH = "expressSwitch";
    public static final String FIELD_SMILING_TYPE = "smilingType";
    public static final String FIELD_INTERCOM_TYPE = "intercomType";
    public static final String FIELD_INTERCOM_TEAM_ID = "intercomTeamId";
    /**
     * The lunch and dinner clean keys each have a time key and an enable key, such as
     * FIELD_LUNCH_CLEAN_ENABLE.
     */
    public static final String FIELD_LUNCH_CLEAN_TIME = "lunchCleanTime";
    public static final String FIELD_GROUP_ENABLE = "groupEnable";
    public static final String FIELD_FOOD_CLEAN_ENABLE = "foodCleanEnable";
    public static final String FIELD_FOOD_DISHES_SERVED_ENABLE = "foodDishesServedEnable";
    public static final String FIELD_DINNER_CLEAN_TIME = "dinnerCleanTime";
    public static final String FIELD_LONG_POSITIVE_ENABLE = "longPositiveEnable";
    public static final String FIELD_LONG_REQUEST_ENABLE = "longRequestEnable";
    public static final String FIELD_SMILE_ID = "smilingId";
    public static final String FIELD_CLEAR_TABLE = "clearTable";
    public static final String FIELD_MANAGER_BIZ = "managerBiz";
    public static final String FIELD_OWNER_BIZ = "ownerBiz";
    public static final String FIELD_TRANSIT_DEVICE_TYPE = "transitDeviceType";
    public static final String FIELD_ENTITY_DEVICE_TYPE = "entityDeviceType";
    public static final String FIELD_SMILING_INFOS = "smilingInfos";
    public static final String FIELD_SMILING_START_TIME = "smilingStartTime";
    public static final String FIELD_SMILING_END_TIME = "smilingEndTime";
    public static final String FIELD_SMILING_REMARK = "smilingRemark";
    public static final String FIELD_SPLIT_SCREEN_ENABLE = "splitScreenEnable";
    public static final String FIELD_FOOD_NORMAL_MESSAGE = "foodNormalMessage";
    public static final String FIELD_FOOD_SLOW_MESSAGE = "foodSlowMessage";
    public static final String FIELD_FOOD_FAST_MESSAGE = "foodFastMessage";
    public static final String FIELD_BIZ_SETTINGS = "bizSettings";
    public static final String FIELD_EXPRESS_SERVICE = "expressService";
    public static final String FIELD_EXPRESS_ENABLE = "expressEnable";
    public static final String FIELD_EXPRESS_START_TIME = "expressStartTime";
    public static final String FIELD_EXPRESS_END_TIME = "expressEndTime";
    public static final String FIELD_SERVICE_NOBODY_TIME = "serviceNobodyTime";
    public static final String FIELD_DOT_KEY_ENABLE = "dotKeyEnable";
    public static final String FIELD_AUTO_REPORT_ENABLE = "autoReportEnable";
    public static final String FIELD_REVOKE_MESSAGE_STATUS = "revokeMessageStatus";
    /**
     * Plural "enables", separate from FIELD_ENABLE ("enable").
     */
    public static final String FIELD_ENABLES = "enables";

    //公告
    public static final String FIELD_ANNOUNCEMENT = "announcement";
    public static final String FIELD_ANNOUNCEMENT_ID = "announcementId";
    public static final String FIELD_ANNOUNCEMENT_PROMULGATOR = "announcementPromulgator";
    public static final String FIELD_ANNOUNCEMENT_TITLE = "announcementTitle";
    public static final String FIELD_ANNOUNCEMENT_TYPE = "announcementType";

    //报表设置
    public static final String FIELD_SPEECH_RATE = "speechRate";
    public static final String FIELD_PERMISSION_REPORT = "permissionReport";
    /**
     * "reportUuid" is separate from UUID ("uuid") and MULTI_UUID ("multiUuid").
     */
    public static final String FIELD_REPORT_UUID = "reportUuid";
    public static final String FIELD_REPORT_SWITCHS = "reportSwitches";
    public static final String FIELD_REPORT_TYPE = "reportType";
    public static final String FIELD_REPORT_START_TIME = "reportStartTime";
    public static final String FIELD_REPORT_END_TIME = "reportEndTime";
    public static final String FIELD_REPORT_MORNING_TIME = "reportMorningTime";
    public static final String FIELD_REPORT_NIGHT_TIME = "reportNightTime";
    /**
     * The FIELD_REPORT_*_ENABLE texts drop the "report" prefix. For example, this one is
     * "commentDataEnable" and FIELD_REPORT_FOOD_DATA_ENABLE is "foodDataEnable", which is separate
     * from FIELD_FOOD_DATA ("foodData").
     */
    public static final String FIELD_REPORT_COMMENT_DATA_ENABLE = "commentDataEnable";
    public static final String FIELD_REPORT_SERVICE_DATA_ENABLE = "serviceDataEnable";
    public static final String FIELD_REPORT_FOOD_DATA_ENABLE = "foodDataEnable";
    public static final String FIELD_REPORT_AVG_FOOD_TIME_BY_DEVICE_ENABLE = "avgFoodTimeByDeviceEnable";
    public static final String FIELD_REPORT_AVG_FOOD_TIME_BY_DATE_ENABLE = "avgFoodTimeByDateEnable";
    public static final String FIELD_REPORT_AVG_SERVICE_TIME_BY_DEVICE_ENABLE = "avgServiceTimeByDeviceEnable";
    public static final String FIELD_REPORT_AVG_SERVICE_TIME_BY_DATE_ENABLE = "avgServiceTimeByDateEnable";
    /**
     * The text is "commentLevelDataEnable", with "Data" added compared with the constant name.
     */
    public static final String FIELD_REPORT_COMMENT_LEVEL_ENABLE = "commentLevelDataEnable";
    public static final String FIELD_REPORT_NEGATIVE_DIS_ENABLE = "negativeDistributionEnable";
    public static final String FIELD_REPORT_URGE_DISHES_DIS_ENABLE = "urgeDishesDistributionEnable";
    /**
     * "foodSpeed1Enable" and "foodSpeed2Enable" differ only by the digit.
     */
    public static final String FIELD_REPORT_FOOD_SPEED1_ENABLE = "foodSpeed1Enable";
    public static final String FIELD_REPORT_FOOD_SPEED2_ENABLE = "foodSpeed2Enable";
    /**
     * The text is "dishesOptimizeEnable".
     */
    public static final String FIELD_REPORT_DISHES_OPT_ENABLE = "dishesOptimizeEnable";
    public static final String FIELD_REPORT_SERVICE_TIMEOUT_DIS_ENABLE = "serviceTimeoutDistributionEnable";
    public static final String FIELD_REPORT_FOOD_TIMEOUT_DIS_ENABLE = "foodTimeoutDistributionEnable";
    public static final String FIELD_REPORT_OUT_OF_STOCK_DIS_ENABLE = "outOfStockDistributionEnable";

    //快照信息（班组人员信息）
    public static final String FIELD_EMPLOYEE_USER_ID = "employeeUserId";
    /**
     * Camel-case "employeeType" and FIELD_EMPLOYEE_USER_ID's "employeeUserId";
     * NIM_EMPLOYEE_USER_ID is the snake_case "employee_user_id".
     */
    public static final String FIELD_EMPLOYEE_TYPE = "employeeType";
    public static final String JSON_FIELD_ACCID = "accid";

    public static final String FIELD_IP_ADDRESS = "ipAddress";
    public static final String FIELD_NET_MASK = "netMask";
    public static final String FIELD_MAC_ADDRESS = "macAddress";
    public static final String FIELD_NETWORK_INFO = "networkInfo";
    public static final String FIELD_USER_NAME = "user_name";
    /**
     * "bizTokenCode" and "bizTokenSecret" both extend FIELD_BIZ_TOKEN's "bizToken".
     */
    public static final String FIELD_BIZ_TOKEN_CODE = "bizTokenCode";
    public static final String FIELD_BIZ_TOKEN_SECRET = "bizTokenSecret";
    public static final String FIELD_TBL_DATA = "tblData";
    public static final String FIELD_TBL_LINK_INFOS = "tblLinkInfos";
    /**
     * Snake_case "qr_type", like "qr_id" and "qr_name".
     */
    public static final String FIELD_QR_TYPE = "qr_type";
    public static final String FIELD_FOOD_ENABLE = "foodEnable";
    public static final String FIELD_FOOD_CONTINUE_MESSAGE = "foodContinueMessage";
    public static final String FIELD_FOOD_FINISH_MESSAGE = "foodFinishMessage";
    /**
     * The numbered process messages put the digit before "Message" or "Enable", such as
     * "foodOpenProcess2Message" and "foodOpenProcess2Enable".
     */
    public static final String FIELD_FOOD_OPEN_PROCESS2_MESSAGE = "foodOpenProcess2Message";
    public static final String FIELD_FOOD_OPEN_PROCESS3_MESSAGE = "foodOpenProcess3Message";
    public static final String FIELD_FOOD_OPEN_PROCESS2_ENABLE = "foodOpenProcess2Enable";
    public static final String FIELD_FOOD_OPEN_PROCESS3_ENABLE = "foodOpenProcess3Enable";
    public static final String FIELD_FOOD_OPEN_PROCESS1_MESSAGE = "foodOpenProcess1Message";
    /**
     * The first warning level has no digit in its text ("foodWarningMessage"), while the second
     * and third end in 2 and 3.
     */
    public static final String FIELD_FOOD_WARNING_MESSAGE = "foodWarningMessage";
    public static final String FIELD_FOOD_WARNING_MESSAGE2 = "foodWarningMessage2";
    public static final String FIELD_FOOD_WARNING_MESSAGE3 = "foodWarningMessage3";
    public static final String FIELD_FOOD_WARNING_TIME = "foodWarningTime";
    public static final String FIELD_FOOD_WARNING_TIME2 = "foodWarningTime2";
    public static final String FIELD_FOOD_WARNING_TIME3 = "foodWarningTime3";
    /**
     * The text is "foodWarningEnable" with no "1", though the constant name ends in 1; the region
     * keys below do carry "1".
     */
    public static final String FIELD_FOOD_WARNING_ENABLE1 = "foodWarningEnable";
    public static final String FIELD_FOOD_WARNING_ENABLE2 = "foodWarningEnable2";
    public static final String FIELD_FOOD_WARNING_ENABLE3 = "foodWarningEnable3";
    public static final String FIELD_FOOD_TIMEOUT_TIME = "foodTimeoutTime";
    /**
     * "foodProcessStatus2" and "foodProcessStatus3" add a digit to "foodProcessStatus", which has
     * none.
     */
    public static final String FIELD_FOOD_PROCESS_STATUS2 = "foodProcessStatus2";
    public static final String FIELD_FOOD_PROCESS_STATUS3 = "foodProcessStatus3";
    public static final String FIELD_FOOD_PROCESS_TIME3 = "foodProcessTime3";
    public static final String FIELD_FOOD_PROCESS_TIME2 = "foodProcessTime2";
    public static final String FIELD_FOOD_URGE_MESSAGE = "foodUrgeMessage";
    /**
     * The text puts "current" first ("currentFoodProcessStatus"), unlike the constant name.
     */
    public static final String FIELD_FOOD_CURRENT_PROCESS_STATUS = "currentFoodProcessStatus";
    public static final String FIELD_FOOD_CURRENT_PROCESS_TIME = "currentFoodProcessTime";
    public static final String FIELD_FOOD_DURATION = "foodDuration";
    /**
     * The text "pauseDuration" is the same as FIELD_HUMP_PAUSE_DURATION and
     * FIELD_PUSH_PAUSE_DURATION.
     */
    public static final String FIELD_FOOD_PAUSE_DURATION = "pauseDuration";
    public static final String FIELD_FOOD_AVG_TIME = "foodAvgTime";
    public static final String FIELD_FOOD_AVG_TIME_NOT_INCLUDED_TIMEOUT = "foodAvgTimeNotIncludedTimeout";
    public static final String FIELD_FOOD_COMMON_INTERVAL_DATA = "foodCommonIntervalData";
    public static final String FIELD_FOOD_REGION_ENABLE = "foodRegionEnable";
    public static final String FIELD_FOOD_REGION_INTERVAL_DATA = "foodRegionIntervalData";
    /**
     * Every region warning key carries its level digit 1, 2 or 3 in the text, unlike the
     * FIELD_FOOD_WARNING_* set above.
     */
    public static final String FIELD_REGION_FOOD_WARNING_ENABLE1 = "regionFoodWarningEnable1";
    public static final String FIELD_REGION_FOOD_WARNING_ENABLE2 = "regionFoodWarningEnable2";
    public static final String FIELD_REGION_FOOD_WARNING_ENABLE3 = "regionFoodWarningEnable3";
    public static final String FIELD_REGION_FOOD_WARNING_MESSAGE1 = "regionFoodWarningMessage1";
    public static final String FIELD_REGION_FOOD_WARNING_MESSAGE2 = "regionFoodWarningMessage2";
    public static final String FIELD_REGION_FOOD_WARNING_MESSAGE3 = "regionFoodWarningMessage3";
    public static final String FIELD_REGION_FOOD_WARNING_TIME1 = "regionFoodWarningTime1";
    public static final String FIELD_REGION_FOOD_WARNING_TIME2 = "regionFoodWarningTime2";
    public static final String FIELD_REGION_FOOD_WARNING_TIME3 = "regionFoodWarningTime3";
    public static final String FIELD_REGION_FOOD_TIMEOUT_TIME = "regionFoodTimeoutTime";
    /**
     * The text "tid" is the same as FIELD_TID.
     */
    public static final String NIM_TID = "tid";

    /**
     * The text is "main_group".
     */
    public static final String NIM_TABLE_GROUP = "main_group";
    public static final String NIM_TEAM_TYPE = "team_type";
    public static final String NIM_STORE_ID = "store_id";
    public static final String NIM_ALLOW_MODIFY_NICK = "allow_modify_nick";
    public static final String NIM_FROM_TEAM_NICK = "from_team_nick";
    public static final String NIM_EXIST_QR_CODE = "exist_qr_code";

    /**
     * These snake_case keys mirror camel-case ones: "pause_duration" against "pauseDuration", and
     * "serving_speed" against "servingSpeed".
     */
    public static final String JSON_FIELD_PAUSE_DURATION = "pause_duration";
    public static final String JSON_FIELD_SERVICE_SPEED = "serving_speed";
    public static final String JSON_FIELD_SERVICE_SPEED_TIME = "serving_speed_time";
    public static final String NIM_FOOD_PROCESS_TIME = "food_process_time";
    public static final String NIM_FOOD_PROCESS_STATUS = "food_process_status";
    /**
     * The text "local_time" is the same as FIELD_LOCAL_TIME.
     */
    public static final String NIM_LOCAL_TIME = "local_time";
    public static final String NIM_EMPLOYEE_USER_ID = "employee_user_id";
    /**
     * "surveySwitch" is separate from FIELD_SURVEY_ENABLE ("surveyEnable").
     */
    public static final String FIELD_SURVEY_SWITCH = "surveySwitch";
    public static final String FIELD_FOOD_PAUSE_MESSAGE = "foodPauseMessage";

    /************************************************************************************/

    public static final String NIM_TABLE_ID = "table_id";
    /**
     * The text "table_name" is the same as FIELD_TABLE_NAME.
     */
    public static final String NIM_TABLE_NAME = "table_name";
    public static final String NIM_TABLE_TYPE = "table_type";
    public static final String NIM_TABLE_REGION = "table_region";
    public static final String NIM_MESSAGE = "message";
    /**
     * The text "type" is the same as JSON_FIELD_TYPE.
     */
    public static final String NIM_TYPE = "type";

    /**
     * These four names have no FIELD_ prefix; ORDER_NO has the same text "orderNo" as
     * FIELD_ORDER_NO.
     */
    public static final String MULTI_UUID = "multiUuid";
    public static final String UUID = "uuid";
    public static final String ORDER_INFO = "orderInfo";
    public static final String ORDER_NO = "orderNo";

    /**
     * "ortPhotoName" and "ortPhotoUrl" extend FIELD_ORT_PHOTO's "ortPhoto".
     */
    public static final String FIELD_ORT_PHOTO_NAME = "ortPhotoName";
    public static final String FIELD_ORT_PHOTO_URL = "ortPhotoUrl";
    public static final String JSON_FIELD_ALL_FOODS_COUNT = "all_foods_count";
    /**
     * The text is "no_finish_foods", not "no_finish_count".
     */
    public static final String JSON_FIELD_NO_FINISH_COUNT = "no_finish_foods";
    public static final String JSON_FIELD_TABLES = "tables";
    public static final String JSON_FIELD_EMPLOYEES = "employees";
    /**
     * The text "status" is the same as FIELD_MAINTAIN_STATUS.
     */
    public static final String JSON_FIELD_STATUS = "status";

    public static final String FIELD_BIZ_EMPLOYEES = "bizEmployees";
    /**
     * Singular "bizEmployeeId", separate from FIELD_BIZ_EMPLOYEES.
     */
    public static final String FIELD_BIZ_EMPLOYEE_ID = "bizEmployeeId";
    public static final String FIELD_BILL = "bill";

    /*
     * 传菜机
     * */
    public static final String FIELD_OUT_OF_STOCKS = "outOfStocks";
    /**
     * The text is "foodCleanMessage".
     */
    public static final String FIELD_FOOD_CLEAN_MESSAGE = "foodCleanMessage";

    //机器人对话接口字段
    public static final String FIELD_ROBOT_API_KEY = "apiKey";
    /**
     * "inputImage" and "inputText" are separate keys.
     */
    public static final String FIELD_ROBOT_INPUT_IMAGE = "inputImage";
    public static final String FIELD_ROBOT_INPUT_TEXT = "inputText";
    public static final String FIELD_ROBOT_PERCEPTION = "perception";
    /**
     * The text is "reqType", which differs by one letter from FIELD_REG_TYPE ("regType"), so the
     * two never match each other.
     */
    public static final String FIELD_ROBOT_REG_TYPE = "reqType";
    public static final String FIELD_ROBOT_RESULTS = "results";
    public static final String FIELD_ROBOT_RESULTS_TYPE = "resultType";
    public static final String FIELD_ROBOT_SELF_INFO = "selfInfo";
    public static final String FIELD_ROBOT_TEXT = "text";
    /**
     * The text "url" is the same as NIM_URL.
     */
    public static final String FIELD_ROBOT_URL = "url";
    /**
     * The text "userId" is the same as FIELD_USER_ID.
     */
    public static final String FIELD_ROBOT_USER_ID = "userId";
    public static final String FIELD_ROBOT_USER_INFO = "userInfo";
    public static final String FIELD_ROBOT_VALUES = "values";

    //广播字段 服务器接口回调字段
    public static final String JSON_FIELD_CMD = "cmd";
    public static final String JSON_FIELD_CCID = "ccid";
    public static final String JSON_FIELD_CCIDS = "ccids";
    public static final String JSON_FIELD_STATE = "state";
    /**
     * Snake_case "dest_phone", separate from FIELD_DEST_PHONE ("destPhone").
     */
    public static final String JSON_FIELD_DEST_PHONE = "dest_phone";
    public static final String JSON_FIELD_TYPE = "type";
    public static final String JSON_FIELD_DESCRIPTION = "description";
    public static final String JSON_FIELD_DURATION = "duration";
    /**
     * The update keys are camel case and, apart from "appName" and "isForceUpdate", start with
     * "newApp".
     */
    public static final String JSON_FIELD_UPDATE_APPSIZE = "newAppSize";
    public static final String JSON_FIELD_UPDATE_NEWAPP_URL = "newAppUrl";
    public static final String JSON_FIELD_UPDATE_NEWAPP_NAME = "newAppVersionName";
    /**
     * The text is "isForceUpdate", with no "newApp" prefix.
     */
    public static final String JSON_FIELD_UPDATE_NEWAPP_ISFORCE = "isForceUpdate";
    public static final String JSON_FIELD_UPDATE_NEWAPP_CODE = "newAppVersionCode";
    public static final String JSON_FIELD_UPDATE_NEWAPP_DESC = "newAppUpdateDesc";
    public static final String JSON_FIELD_UPDATE_NEWAPP_TIME = "newAppReleaseTime";
    public static final String JSON_FIELD_UPDATE_APPNAME = "appName";
}
