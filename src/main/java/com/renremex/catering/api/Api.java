/*
 * Holds the server addresses and endpoint paths that the app's HTTP calls use. Most are relative
 * paths with no leading slash, which a caller appends to getApiPrefix(), whose result ends in a
 * slash; CommonHttpParse does this for UPDATE_SESSION. The rest are complete URLs with scheme and
 * host (ANDROID_CONFIG_URL, SERVER_FONT_URL, RANK_GIFT, the apk download and the learning, gift,
 * rule and payment-return addresses), and these are used exactly as written. Every member is a
 * static constant, so the class keeps no state and needs no instance.
 */
package com.renremex.catering.api;

public class Api {
    /**
     * Base for the relative paths. It ends with "/", so a path such as "users/login/new" joins
     * without an extra separator, and it carries the v4 segment, so every prefixed path targets
     * that version.
     */
    private static final String API_SERVER_ONLINE = "http://idc.catering.example/api/v4/";
    /**
     * Same path ending as the base above but on another host with port 8017, which is the host and
     * port URL_ALIPAY also uses.
     */
    private static final String API_SERVER_TEST = "http://cloud.catering.example:8017/api/v4/";

    /**
     * 获取apiServer网址
     * @return
     */
    public static String getApiPrefix() {
        // Returns the online base in every case, so every prefixed call reaches that server.
        return API_SERVER_ONLINE;
    }
    //配置用登录
    public static final String USERS_LOGIN = "users/login/new";
    //修改密码
    public static final String USERS_PASSWORD = "users/password";
    /**
     * Bare root segment; the IM_ constants at the end extend it with sub-paths such as
     * "nim/addFriend".
     */
    public static final String NIM = "nim";
    //获取modify session的token接口
    public static final String UPDATE_SESSION = "updateSession";
    //重置密码
    public static final String USERS_RESET_PASSWORD = "users/reset";
    //开屏广告
    public static final String ADVERTISEMENTS = "advertisements";
    //多商户
    public static final String ADVERTISEMENTS_BY_BIZ = "advertisements/byBiz";
    //多商户
    public static final String ADVERTISEMENTS_SELECTED = "advertisements/selectedStatus";
    //注册用户
    public static final String USERS_NEW = "users/new";
    //用户
    public static final String USERS = "users";
    public static final String USERS_CUSTOMER_SERVICE = "users/supportAccount";
    //获取最新版本apk
    public static final String ANDROID_CONFIG_URL = API_SERVER_ONLINE + "checkTheUpgrade?appId=1";
    //多商户
    public static final String BIZS = "bizs";
    //店铺转让
    public static final String STORES_TRANSFER = "bizs/transfer";
    //新增店铺
    public static final String BIZS_NEW = "bizs/new";
    /**
     * Sits under the same "bizs" root as BIZS and BIZS_NEW, two segments deeper.
     */
    public static final String BIZS_VAGUE_NAME = "bizs/vagueName/joinBiz";
    //获取微信信息
    public static final String WX_SERVICE_SETTING = "settings/express";
    //字体包下载地址
    public static final String SERVER_FONT_URL = "http://files.catering.example:8888/App_File/font/";
    //上报报表、绩效等数据
    public static final String RAWDATA = "rawData";
    /**
     * Its root segment "ortData" is separate from the "ort" root that ORT and its variants use
     * further down.
     */
    public static final String ORT_DATA = "ortData";
    public static final String SMILING_DATA = "smilingData";
    public static final String SURVEYS_DATA = "surveyResults";
    public static final String NAME_REPORTS = "reports";
    /**
     * Singular "achievement", while NAME_MY_ACHIEVEMENTS is the plural "achievements"; the two
     * reach different paths and differ only by that letter.
     */
    public static final String NAME_ACHIEVEMENTS = "achievement";
    //获取排名详情数据
    public static final String NAME_MY_ACHIEVEMENTS = "achievements";
    public static final String NAME_RANKING = "ranking";
    public static final String NAME_MY_RANKING_GIFT = "rankingAwardRecords/self/new";
    public static final String NAME_MONTH_RANKING_GIFT = "rankingAwardRecords/month";
    public static final String NAME_CLAIM_GIFT = "rankingAwardRecords/claimPrize";
    public static final String NAME_SATISFACTION_SURVEY = "satisfactionSurvey";
    //获取微笑绩效数据
    public static final String HAS_SMILING_SERVICE_STORE = "hasSmilingServiceBiz";//是否开启
    public static final String NAME_ANNOUNCEMENT_BY_BIZ = "announcements/byBiz";
    public static final String NAME_ANNOUNCEMENT_BY_BIZS = "announcements/byBizIds";
    /**
     * This and the following smilingData/ constants extend the SMILING_DATA root with deeper
     * sub-paths.
     */
    public static final String SMILING_RECORDS_LAST_TIME = "smilingData/lastTeam/byBiz";
    public static final String SMILING_RECORDS_CURRENT_FLAG = "smilingData/currentTeam/byBiz";
    public static final String SMILING_RECORDS_PUNISH_BY_TIME = "smilingData/punish";
    public static final String SMILING_RECORD_STORE_RANK = "smilingData/bizRank/byBiz";
    public static final String SMILING_RECORD_STORE_RANK_BY_TIME = "smilingData/bizRank/byTime";
    public static final String SMILING_RECORD_USER_BY_TIME = "smilingData/employee/byTime";
    public static final String SMILING_SETTINGS = "smilingSettings";//保存当前设置
    public static final String SMILING_SETTINGS_BY_BIZ = "smilingSettings/byBiz";//获取当前设置
    public static final String NAME_DISHES = "dishes";
    /**
     * Plural with a "/new" suffix, while NAME_DISHES_OUT_OF_STOCK below is the singular root
     * alone.
     */
    public static final String NAME_DISHES_OUT_OF_STOCKS = "outOfStocks/new";
    public static final String NAME_DISHES_OUT_OF_STOCK = "outOfStock";
    public static final String NAME_ORDER_DISHES = "orderDishes";
    //催菜相关接口
    public static final String NAME_URGED_DISHES = "urgedDishes/new";
    public static final String NAME_URGED_DISHES_BY_DEVICE = "urgedDishes/byDevice";
    public static final String NAME_URGED_DISHES_RECORDS = "urgedDishRecords/biz";
    public static final String CHECK_IDENTITY_CARD_BY_STORE = "checkIdentityCard/byBizId";
    public static final String NAME_OUT_OF_STOCK_DISHES_RECORDS = "dishOutOfStockRecords/biz";

    public static final String MEAL_ORDER_USERS = "mealOrderUsers";
    /**
     * Extends MEAL_ORDER_USERS with "/byBiz", the same suffix pattern as several other constants
     * here.
     */
    public static final String MEAL_ORDER_USERS_BY_STORE = "mealOrderUsers/byBiz";
    public static final String NAME_ANNOUNCEMENT_READERS = "announcements/readers";
    public static final String NAME_ANNOUNCEMENT_MULTI_BIZS = "announcements/multiBiz";
    //领取礼品
    public static final String NAME_GET_MY_GIFT = "getMyGift";
    //检查设备授权
    public static final String CALLERS_AUTHENTICATION = "table/checkAuth";
    public static final String RESET_STORE_SETTING = "restoreSettings";
    /**
     * A complete URL ending in "?", so a query string is appended straight after it.
     */
    public static final String RANK_GIFT = "http://idc.catering.example/rankGift?";
    public static final String TEAM_NAME = "teamName";
    public static final String USERS_INFO = "users/info";
    public static final String SURVEYS_SETTING = "settings/survey";
    public static final String CALLERS_SIGNALS = "signalLevel/byBiz";
    public static final String CALLERS_BATTERY_LEVELS = "batteryLevel/byBiz";
    //多商户
    public static final String TABLES = "tables";

    public static final String CALLER_BY_SNCODE_OR_QRCODE = "tables/deviceId";
    public static final String URGE_DISHES_BIZ = "urgedDishes/biz";
    public static final String URGE_DISHES_BY_BIZ = "urgedDishes/byBiz";
    //微笑上下班
    public static final String SMILING_END = "smilingTeams/end";
    public static final String SMILING_START = "smilingTeams/start";
    /**
     * A single root-level segment, unlike SMILING_END and SMILING_START, which sit under
     * smilingTeams/.
     */
    public static final String SMILING_IS_END = "isEnd";
    public static final String NAME_NIM_CREATE_WORK_TEAM = "workingTeams";
    //付费服务
    public static final String USERS_PAID_SERVICES = "payServices/byUser";
    public static final String USERS_PAID_SERVICES_BY_BIZS = "payServices/byBizs";
    //呼叫中心
    public static final String STATUS_TABLES = "tablesStatus/byBiz";
    public static final String SERVICE_CENTER_USERS_BY_BIZ = "serviceCenterUsers/byBiz";
    //kitchenuser
    public static final String KITCHEN_USERS = "kitchenUsers";
    /**
     * Shares the kitchenUsers root with KITCHEN_USERS and KITCHEN_USERS_SPLIT_SCREEN.
     */
    public static final String KITCHEN_BY_BIZ = "kitchenUsers/byBiz";
    public static final String CCID_BY_SNCODE = "ccid/bySncode";
    public static final String CCID_STATUS = "ccidsStatus";
    public static final String SURVEYS = "surveyQuestions";
    public static final String SURVEYS_BY_BIZ = "surveyQuestions/byBiz";
    public static final String SURVEYS_FOR_REPORT = "surveyQuestions/report";
    public static final String SURVEYS_SELECTED = "surveyQuestions/selectedStatus";
    //基站绑定、解绑与设置
    public static final String STATIONS_BY_BIZ = "anchors/byBiz";
    public static final String STATIONS_LINKED = "anchors/link";
    public static final String STATIONS_UNLINK = "anchors/unlink";
    public static final String STATIONS_REPLACED = "anchors/replace";
    public static final String STATIONS_PAUSE_RECORD = "anchors/pauseRecord";
    public static final String STATIONS_SETTING = "anchorSettings";
    public static final String STATIONS_SETTING_BY_BIZ = "anchorSettings/byBiz";
    //店铺多商户绑定与解绑
    public static final String NAME_SUB_ANCHORS_BY_BIZ = "subAnchors/byBizId";
    public static final String NAME_SUB_ANCHORS_LINK = "subAnchors/link";
    public static final String NAME_SUB_ANCHORS_UNLINK = "subAnchors/unlink";
    //多商户设置
    public static final String NAME_SUB_ANCHORS_SETTING = "subAnchorSettings";
    public static final String NAME_SUB_ANCHORS_SETTING_RESET = "subAnchorSettings/reset";
    //服务中心用户
    public static final String PAD_USERS = "serviceCenterUsers";
    //第三方接口平台
    public static final String TPI_BIZ_TOKEN = "tpi/storeName";
    /**
     * Shares the tpi/ root with the other three constants in this group.
     */
    public static final String TPI_BIZ_ENABLE = "tpi/bizEnable";
    public static final String TPI_LINK_BIZ_TOKEN = "tpi/linkBizToken";
    public static final String TPI_LINK_TPI_TABLE = "tpi/tblLinkDevice";
    // 绑定店家
    public static final String EMPLOYEES_LINKED_STATUS = "checkPhone/linkedStatus";
    public static final String EMPLOYEES_BELONG_STORE = "employeeBelongToBiz";
    public static final String EMPLOYEES_LEAVE_STORE = "leaveBiz";
    // 获取店铺负责人
    public static final String STORES_LEADER = "users/leaders/";
    //员工
    public static final String EMPLOYEES = "employees";
    public static final String EMPLOYEES_BY_BIZ = "employees/byBiz";
    public static final String EMPLOYEES_REGULAR = "employees/regular";
    public static final String DEVICE_LINK_QR_CODE = "deviceLinkQrCode";
    //奖品方案
    public static final String LOTTERY = "awardOptions";
    public static final String LOTTERY_BY_BIZ = "awardOptions/byBiz";
    public static final String LOTTERY_SPARE = "awardOptions/spare";
    //奖品sync
    public static final String NAME_SYNC_LOTTERY_HISTORY_DATAS = "awardRecords";
    //新增无奖励记录
    public static final String LOTTERY_UNOFFICIALLY_AWARD = "unofficiallyAward";
    //顾客服务评价
    public static final String EVALUATION = "evaluations";
    /**
     * Spelled with a capital B, unlike the lowercase "by" in the other paths, so it must be kept
     * exactly as written.
     */
    public static final String EVALUATION_BY_ID = "evaluations/ByDataIds";
    //后厨
    public static final String KITCHEN_LINK_TABLES_BY_BIZ = "tables/linkKitchenUser";
    public static final String KITCHEN_USERS_SPLIT_SCREEN = "kitchenUsers/splitScreenEnable";
    /**
     * This and the next two constants share the getTable/ root and differ only in the last
     * segment.
     */
    public static final String KING_COME_GET_TABLE = "getTable/kingCome";
    public static final String YI_DING_GET_TABLE = "getTable/yiDing";// 易订
    public static final String MEAL_ORDER_GET_TABLE = "getTable/renreMex";// 就餐点餐
    /**
     * A complete download URL for an apk file, used as is.
     */
    public static final String XUNFEI_ENGINE = "http://oss.catering.example/download/xunfei_engine.apk";// 讯飞语音引擎下载地址

    //呼叫中心
    public static final String TABLES_BY_BIZ = "tables/byBiz";
    public static final String TABLES_STATUS_RESET = "resetState/new";
    public static final String KITCHEN_LINK_TABLES = "tables/linkKitchenUser";

    //核销码表
    public static final String ORT = "ort";
    /**
     * ORT_BY_TAG, ORT_UNMARK and ORT_BY_TIME all extend the ORT root.
     */
    public static final String ORT_BY_TAG = "ort/byTag";
    public static final String ORT_UNMARK = "ort/unmark";
    public static final String LEARN_CENTER_URL = "http://learn.catering.example/";
    public static final String GIFT_URL = "http://idc.catering.example/gift";
    /**
     * A complete URL on an outside document host, with a query marker and a fragment marker; used
     * unchanged.
     */
    public static final String GLOBAL_RANK_RULE_URL = "https://www.yuque.com/docs/share/154c6be3-3a76-406f-8ce7-71342bb7d01e?#";
    /**
     * A complete URL on the host and port of the second base, not the online one.
     */
    public static final String URL_ALIPAY = "http://cloud.catering.example:8017/aliPayRet";

    //跨设备核销码表
    public static final String ROUTES = "routeData/byBiz";
    public static final String ORT_BY_TIME = "ort/byTime";

    //im 相关接口
    public static final String IM_FRIENDS="nim/addFriend";
    public static final String IM_TEAM_ADD="nim/addTeam";
    public static final String IM_TEAM_KICK= "nim/kickTeam";
}
