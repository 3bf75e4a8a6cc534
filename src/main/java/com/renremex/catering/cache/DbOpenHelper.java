/*
 * Manages the app's local SQLite file through one process-wide helper: getInstance builds it once
 * against the application context, and openDatabase hands out a cached writable connection,
 * reopening it if it was closed. On first creation every table is built from the schema strings;
 * on a version increase onUpgrade renames t_call_data aside, drops and recreates every table, then
 * runs a migration step that may copy the saved call rows back. Only call-data rows can survive an
 * upgrade; store, station, notification, login, service, questionnaire, payment and lottery rows
 * are discarded.
 */
package com.renremex.catering.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Cached connection returned by openDatabase; null until the first call.
     */
    private SQLiteDatabase mDatabase;

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 20;

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "renremex.db";

    /**
     * 数据库对象
     */
    private static DbOpenHelper instance;

    /**
     * 门店表
     */
    private static final String T_STORE_TABLE_CREATE =
            "CREATE TABLE t_store (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "user_id TEXT, " +
                    "store_id TEXT, " +
                    "store_type TEXT, " +
                    "store_name TEXT, " +
                    "address TEXT, " +
                    "phone TEXT " +
                    ");";

    /***
     * 工作站表
     */
    private static final String T_STATION_TABLE_CREATE =
            "CREATE TABLE t_station (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "user_id TEXT, " +
                    "store_id TEXT, " +
                    "station_id TEXT, " +
                    "station_name TEXT, " +
                    "station_status TEXT, " +
                    "station_info TEXT, " +
                    "station_type TEXT " +
                    ");";


    /**
     * 通知表
     */
    private static final String T_NOTIFICATION_CREATE =
            "CREATE TABLE t_notification (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "user_id TEXT, " +
                    "from_account TEXT, " +
                    "content TEXT, " +
                    "time TEXT, " +
                    "status INTEGER, " +
                    "type INTEGER " +
                    ");";

    /**
     * 呼叫数据表
     */
    private static final String T_CALL_DATA_CREATE =
            "CREATE TABLE t_call_data (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "station_id TEXT, " +
                    "cloud_id INTEGER, " +
                    "device_nick_no TEXT, " +
                    "device_type_id TEXT, " +
                    "device_type TEXT, " +
                    "service_id TEXT, " +
                    "cmd TEXT, " +
                    "local_time TEXT " +
                    ");";

    /**
     * 智能客服数据表
     */
    private static final String T_WX_SERVICE_DATA_CREATE =
            "CREATE TABLE t_wx_service_data (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cloud_id INTEGER, " +
                    "store_id INTEGER, " +
                    "phone TEXT, " +
                    "device_id TEXT, " +
                    "device_name TEXT, " +
                    "open_id TEXT, " +
                    "customer_name TEXT, " +
                    "customer_content TEXT, " +
                    "handler TEXT, " +
                    "status INTEGER, " +
                    "infos_type INTEGER, " +
                    "is_timeout INTEGER, " +
                    "duration INTEGER, " +
                    "remark TEXT, " +
                    "local_time TEXT " +
                    ");";


    /**
     * 登入登出状态表
     */
    private static final String T_LOGIN_STATUS_CREATE =
            "CREATE TABLE t_login_status (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "login_user TEXT, " +
                    "status INTEGER, " +
                    "local_time TEXT " +
                    ");";

    /**
     * 临时表，用于版本升级时存储数据
     */
    private static final String TEMP_T_CALL_DATA_CREATE = "ALTER TABLE t_call_data RENAME TO temp_t_call_data";


    /**
     * Copies rows by position with SELECT *, so it only works while temp_t_call_data has the same
     * number and order of columns as the freshly created t_call_data; adding or reordering a
     * call-data column makes this statement fail during upgrade.
     */
    private static final String COPY_T_CALL_DATA_CREATE = "INSERT INTO t_call_data SELECT * FROM temp_t_call_data";

    /**
     * 调查问卷题目
     */
    private static final String T_QUESTION_PROBLEM_DATA_CREATE =
            "CREATE TABLE t_question_problem_data (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "store_id TEXT, " +
                    "phone TEXT, " +
                    "problem_id INTEGER, " +
                    "question TEXT, " +
                    "answer_type TEXT, " +
                    "option_one TEXT, " +
                    "option_two TEXT, " +
                    "option_three TEXT, " +
                    "option_four TEXT " +
                    ");";

    /**
     * 调查问卷结果
     */
    private static final String T_DATA_QUESTION_DATA_CREATE =
            "CREATE TABLE t_question_data (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cloud_id INTEGER, " +
                    "phone TEXT, " +
                    "store_id TEXT, " +
                    "openid TEXT, " +
                    "survey_result TEXT, " +
                    "text_comment TEXT, " +
                    "audio_comment TEXT, " +
                    "local_time TEXT " +
                    ");";

    /**
     * 支付流程商家服务状态表
     */
    private static final String T_PAY_SERVICE_CREATE =
            "CREATE TABLE t_pay_service (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "store_id TEXT, " +
                    "store_name TEXT, " +
                    "smile_service_status INTEGER, " +
                    "wx_service_status INTEGER, " +
                    "question_service_status INTEGER " +
                    ");";

    /**
     * 抽奖数据表
     */
    private static final String T_LOTTERY_TABLE_CREATE =
            "CREATE TABLE t_lottery (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "lottery_id TEXT, " +
                    "store_id TEXT, " +
                    "lottery_content TEXT, " +
                    "lottery_status TEXT, " +
                    "local_time TEXT " +
                    ");";



    /**
     * Synchronized so concurrent first calls build a single helper; storing the application
     * context keeps the static instance from holding the caller's Activity or Service context.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; passes the fixed name and version, with a
     * null cursor factory for default cursors.
     */
    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file has no stored version yet; builds all ten tables, and onUpgrade
     * reuses it to rebuild them after the drops.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(T_STORE_TABLE_CREATE);
        db.execSQL(T_STATION_TABLE_CREATE);
        db.execSQL(T_NOTIFICATION_CREATE);
        db.execSQL(T_CALL_DATA_CREATE);
        db.execSQL(T_LOGIN_STATUS_CREATE);
        db.execSQL(T_WX_SERVICE_DATA_CREATE);
        db.execSQL(T_QUESTION_PROBLEM_DATA_CREATE);
        db.execSQL(T_DATA_QUESTION_DATA_CREATE);
        db.execSQL(T_PAY_SERVICE_CREATE);
        db.execSQL(T_LOTTERY_TABLE_CREATE);
    }


    /**
     * Order matters: the rename comes first so the old call rows sit in temp_t_call_data while
     * t_call_data is dropped and recreated, and the copy can only run after onCreate has rebuilt
     * its target. The rename needs t_call_data to exist in the old database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 保留呼叫数据后重建所有数据表
        db.execSQL(TEMP_T_CALL_DATA_CREATE);

        db.execSQL("DROP TABLE IF EXISTS t_store");
        db.execSQL("DROP TABLE IF EXISTS t_station");
        db.execSQL("DROP TABLE IF EXISTS t_notification");
        // IF EXISTS matters here: after the rename no t_call_data is left, so a plain DROP would
        // fail.
        db.execSQL("DROP TABLE IF EXISTS t_call_data");
        db.execSQL("DROP TABLE IF EXISTS t_login_status");
        db.execSQL("DROP TABLE IF EXISTS t_wx_service_data");
        db.execSQL("DROP TABLE IF EXISTS t_question_problem_data");
        db.execSQL("DROP TABLE IF EXISTS t_question_data");
        db.execSQL("DROP TABLE IF EXISTS t_pay_service");
        db.execSQL("DROP TABLE IF EXISTS t_lottery");
        // SQLiteOpenHelper runs the whole upgrade in one transaction, so a failure in any later
        // step rolls back the rename and the drops too.
        onCreate(db);

        dataMigration(db, oldVersion, newVersion);
    }

    /**
     * Chooses by target version only: with the current version 20, newVersion is neither below 17
     * nor equal to 18, so the last branch runs and the saved rows are copied back; a target of 18
     * would drop them without copying.
     */
    private void dataMigration(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion < 17) {
            dataMigration_17(db);
        }else if(newVersion == 18){
            dataMigration_18(db);
        } else {
            dataMigration(db);
        }
    }

    private void dataMigration_17(SQLiteDatabase db) {
        db.execSQL(COPY_T_CALL_DATA_CREATE);
        // 删除临时表
        db.execSQL("DROP TABLE IF EXISTS temp_t_call_data");
    }

    /**
     * Drops the saved call rows without copying them, so t_call_data stays empty after this path.
     */
    private void dataMigration_18(SQLiteDatabase db) {
        // 删除临时表
        db.execSQL("DROP TABLE IF EXISTS temp_t_call_data");
    }

    /**
     * Same steps as dataMigration_17: copy the saved rows into the new t_call_data, then remove
     * the temporary table so a later upgrade's rename to that name does not collide with it.
     */
    private void dataMigration(SQLiteDatabase db) {
        db.execSQL(COPY_T_CALL_DATA_CREATE);
        // 删除临时表
        db.execSQL("DROP TABLE IF EXISTS temp_t_call_data");
    }

    /**
     * Synchronized so two threads do not both open a connection; reuses the cached one while it is
     * open and asks the singleton for a new writable one when it is null or was closed.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = instance.getWritableDatabase();
        }

        return mDatabase;
    }

    public void closeDB() {
    }
}
