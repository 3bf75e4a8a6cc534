/*
 * Shared compile-time constants: string keys, integer type flags, and integer request and result
 * codes. All are public static final, so callers use them without an instance. Because String and
 * int constants are inlined into the code that reads them, a changed value only reaches classes
 * that are recompiled against it.
 */
package com.renremex.catering.utils;

public class Extra {
    /**
     * Flag values 1 and 2 are reused by the two SMILE_HISTORY flags. So 1 equals both
     * EXTRA_TYPE_SINGLE and EXTRA_TYPE_SMILE_HISTORY_MODIFY, and 2 equals both EXTRA_TYPE_MULTIPLE
     * and EXTRA_TYPE_SMILE_HISTORY_REMARK; the value alone cannot tell them apart.
     */
    public static final int EXTRA_TYPE_SINGLE = 1;
    public static final int EXTRA_TYPE_MULTIPLE = 2;
    public static final int EXTRA_TYPE_SMILE_HISTORY_MODIFY = 1;
    public static final int EXTRA_TYPE_SMILE_HISTORY_REMARK = 2;

    /**
     * Each key's text is its constant name without the EXTRA_ prefix, except the two noted below,
     * and no two keys share the same text.
     */
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_NAME = "NAME";
    public static final String EXTRA_SUB_NAME = "SUB_NAME";
    public static final String EXTRA_SUB_PHONE = "SUB_PHONE";
    public static final String EXTRA_NIM_MESSAGE = "NIM_MESSAGE";
    public static final String EXTRA_NIM_ACCOUNT = "NIM_ACCOUNT";
    public static final String EXTRA_QR_TYPE = "QR_TYPE";
    public static final String EXTRA_QR_CONTENT = "QR_CONTENT";
    public static final String EXTRA_FILE_PATH = "FILE_PATH";
    public static final String EXTRA_DAY_COUNT = "DAY_COUNT";
    public static final String EXTRA_STATION_ID = "STATION_ID";
    public static final String EXTRA_STATION_NAME = "STATION_NAME";
    public static final String EXTRA_STATION_TYPE = "STATION_TYPE";
    public static final String EXTRA_MAIN_GROUP = "MAIN_GROUP";
    public static final String EXTRA_TEAM = "TEAM";
    public static final String EXTRA_GROUP = "GROUP";
    public static final String EXTRA_USER_NAME = "USER_NAME";
    public static final String EXTRA_REGION = "REGION";
    public static final String EXTRA_ROBOT_HISTORY = "ROBOT_HISTORY";
    public static final String EXTRA_STATION_STATUS = "STATION_STATUS";
    public static final String EXTRA_SPLIT_SCREEN_ENABLE = "SPLIT_SCREEN_ENABLE";
    public static final String EXTRA_STORE_NAME = "STORE_NAME";
    public static final String EXTRA_STORE_ID = "STORE_ID";
    public static final String EXTRA_TABLE_ID = "TABLE_ID";
    public static final String EXTRA_TABLE_SIGNAL = "TABLE_SIGNAL";
    public static final String EXTRA_TABLE_NAME = "TABLE_NAME";
    public static final String EXTRA_CALLER_NAME = "CALLER_NAME";
    /**
     * The constant name is spelled STARE, but its key text is "START_TIME", so it pairs with
     * EXTRA_END_TIME by value.
     */
    public static final String EXTRA_STARE_TIME = "START_TIME";
    public static final String EXTRA_END_TIME = "END_TIME";
    public static final String EXTRA_LOCAL_TIME = "LOCAL_TIME";
    public static final String EXTRA_TIMEOUT = "TIMEOUT";
    public static final String EXTRA_SETTING_TYPE = "SETTING_TYPE";
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_TAG = "TAG";
    public static final String EXTRA_CARD_NUMBER = "CARD_NUMBER";
    public static final String EXTRA_PHONE = "PHONE";
    public static final String EXTRA_PASSWORD = "PASSWORD";
    public static final String EXTRA_EMPLOYEE_NAME = "EMPLOYEE_NAME";
    /**
     * This value keeps the EXTRA_ prefix, so the key text differs from the "USER_ID" held by
     * EXTRA_USER_ID.
     */
    public static final String EXTRA_EMPLOYEE_USER_ID = "EXTRA_EMPLOYEE_USER_ID";
    public static final String EXTRA_NICK_NAME = "NICK_NAME";
    public static final String EXTRA_REMARK = "REMARK";
    public static final String EXTRA_TEAM_ID = "TEAM_ID";
    public static final String EXTRA_MEMBER_ID = "MEMBER_ID";
    public static final String EXTRA_MEMBER_NAME = "MEMBER_NAME";
    public static final String EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_CMD = "CMD";
    public static final String EXTRA_DATA = "DATA";
    public static final String EXTRA_DATA_SPARE = "DATA_SPARE";
    public static final String EXTRA_BIZ_TOKEN_ID = "BIZ_TOKEN_ID";
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_TEMPLATE_TYPE = "TEMPLATE_TYPE";
    public static final String EXTRA_TEMPLATE_GROUP = "TEMPLATE_GROUP";
    public static final String EXTRA_TEMPLATE_ID = "TEMPLATE_ID";
    public static final String EXTRA_TEMPLATE_NAME = "TEMPLATE_NAME";
    public static final String EXTRA_WX_SERVICE_STATUS = "WX_SERVICE_STATUS";
    public static final String EXTRA_WX_QUESTIONNAIRE_STATUS = "WX_QUESTIONNAIRE_STATUS";
    public static final String EXTRA_CONTACTS_ID = "CONTACTS_ID";
    public static final String EXTRA_REPORT_TYPE = "REPORT_TYPE";

    /**
     * REQUEST_CODE is 101 and RESULT_CODE is 102. RESULT_SELECT_MULTIPLE_STORE_SUCCESS below is
     * also 101, so a test against 101 matches both.
     */
    public static final int REQUEST_CODE = 0x65;
    public static final int RESULT_CODE = 0x66;

    /**
     * The value 1 is also RESULT_CODE_CLOSE and REQUEST_CODE_CHOOSE, and 2 is also
     * RESULT_CODE_CONTINUE. An equality check cannot distinguish these, and two equal constants
     * cannot both be case labels in one switch.
     */
    public static final int RESULT_CODE_MODIFY_INFO = 0x1;
    public static final int RESULT_CODE_DELETE_INFO = 0x2;
    public static final int RESULT_CODE_REMARK = 0x67;

    public static final int RESULT_SELECT_MULTIPLE_STORE_SUCCESS = 0x65;

    /**
     * Contact and team codes use 10, 11 and 12; RESULT_CODE_EXIT_TEAM further down continues with
     * 13.
     */
    public static final int REQUEST_CODE_SELECT_CONTACTS = 0xa;
    public static final int REQUEST_CODE_EXIT_TEAM = 0xc;
    public static final int RESULT_CODE_SELECT_CONTACTS = 0xb;
    /**
     * These request codes follow RESULT_CODE_REMARK's 103, running 104 to 111, except
     * REQUEST_CODE_CHOOSE, which is 1.
     */
    public static final int REQUEST_CODE_SINGLE = 0x68;
    public static final int REQUEST_CODE_MULTIPLE = 0x69;
    public static final int REQUEST_CODE_HYGIENE_MULTIPLE = 0x6a;
    public static final int REQUEST_CODE_SHOT = 0x6b;
    public static final int REQUEST_CODE_CHOOSE = 0x1;
    public static final int REQUEST_CODE_LOCAL_VIDEO = 0x6c;
    public static final int REQUEST_CODE_RECORD_VIDEO = 0x6d;
    public static final int REQUEST_CODE_SELECT_LOCAL_ADV_BG = 0x6e;
    public static final int REQUEST_DISHES_SHOT_MULTIPLE = 0x6f;

    /**
     * 201 here is also the value of REQUEST_LINK_QR_SCANNING at the end of the class.
     */
    public static final int RESULT_CODE_RECORD_VIDEO_DONE = 0xc9;
    public static final int RESULT_CODE_CLOSE = 0x1;
    public static final int RESULT_CODE_CONTINUE = 0x2;
    public static final int RESULT_CODE_EXIT_TEAM = 0xd;
    public static final int RESULT_CODE_CONTINUE_REGISTER = 0x11;
    /**
     * RESULT_CODE_REGISTER_DONE and RESULT_TRANSFER_SUCCESS are both 16, and REQUEST_TRANSFER and
     * RESULT_CODE_CANCEL_SCAN are both 15, so each pair compares equal.
     */
    public static final int RESULT_CODE_REGISTER_DONE = 0x10;
    public static final int RESULT_CODE_SCAN_SUCCESS = 0xe;
    public static final int REQUEST_TRANSFER = 0xf;
    public static final int RESULT_TRANSFER_SUCCESS = 0x10;
    public static final int RESULT_CODE_CANCEL_SCAN = 0xf;
    public static final int RESULT_SELECT_TEAM_DONE = 0x12;

    /**
     * The scanning requests use 200 and 201.
     */
    public static final int REQUEST_VIRTUAL_SCANNING = 0xc8;
    public static final int REQUEST_LINK_QR_SCANNING = 0xc9;

}
