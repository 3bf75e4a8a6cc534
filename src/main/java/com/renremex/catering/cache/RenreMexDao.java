/*
 * Keeps the app's local SQLite cache of stores, stations, notifications, call records, login
 * status, question data, pay service flags and lottery rows. Each public method takes a connection
 * from the shared DbOpenHelper with openDatabase, checks isOpen and runs one SQL statement with
 * its values bound to ? placeholders. Each public void method calls closeDB afterwards, even when
 * the database was not open. Methods that return a Cursor leave the connection alone, because the
 * caller reads rows through it; they return null when the database is not open. The public column
 * and table constants give other code the same names these statements use.
 */
package com.renremex.catering.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renremex.catering.utils.LogUtil;

/**
 * 
 * 
 * @Description: 缓存dao
 * 
 */
public class RenreMexDao {
	private static final String TAG = "RenreMexDao";
	private static final boolean DEBUG = true;

	/**
	 * Source of every connection used below; it comes from DbOpenHelper.getInstance, and the
	 * methods pair openDatabase with closeDB on it.
	 */
	private DbOpenHelper dbHelper;

	/**
	 * Generic column names that later per-table constants alias, so several tables share the text
	 * _id, store_id or status, and a constant such as COLUMN_SERVICE_STATUS resolves to status.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_STORE_ID = "store_id";
	public static final String COLUMN_STORE_NAME = "store_name";
	public static final String COLUMN_PHONE = "phone";
	public static final String COLUMN_REMARK = "remark";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_STORE_TYPE = "store_type";

	/**
	 * t_store names; COLUMN_T_STORE_ID is _id and COLUMN_STORE_PHONE has the same text as
	 * COLUMN_PHONE.
	 */
	public static final String T_STORE_NAME = "t_store";
	public static final String COLUMN_T_STORE_ID = COLUMN_ID;
	public static final String COLUMN_STORE_USER_ID = "user_id";
	public static final String COLUMN_STORE_PHONE = "phone";
	public static final String COLUMN_STORE_ADDRESS = "address";

	/**
	 * t_station names; COLUMN_STATION_STORE_ID reuses store_id, which lets the station queries
	 * below filter stations by store.
	 */
	public static final String T_STATION_NAME = "t_station";
	public static final String COLUMN_T_STATION_ID = COLUMN_ID;
	public static final String COLUMN_STATION_ID = "station_id";
	public static final String COLUMN_STATION_USER_ID = "user_id";
	public static final String COLUMN_STATION_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_STATION_NAME = "station_name";
	public static final String COLUMN_STATION_INFO = "station_info";
	public static final String COLUMN_STATION_STATUS = "station_status";
	public static final String COLUMN_STATION_TYPE = "station_type";

	/**
	 * t_call_data names; the statements here use the main table name, while TEMP_T_CALL_DATA_NAME
	 * is only declared.
	 */
	public static final String T_CALL_DATA_NAME = "t_call_data";
	public static final String TEMP_T_CALL_DATA_NAME = "temp_t_call_data";
	public static final String COLUMN_CALL_DATA_ID = COLUMN_ID;
	public static final String COLUMN_CALL_DATA_STATION_ID = COLUMN_STATION_ID;
	public static final String COLUMN_CALL_DATA_CLOUD_ID = "cloud_id";
	public static final String COLUMN_CALL_DATA_CMD = "cmd";
	public static final String COLUMN_LOCAL_TIME = "local_time";
	public static final String COLUMN_DEVICE_ID = "device_id";
	public static final String COLUMN_DEVICE_NAME = "device_name";
	public static final String COLUMN_DEVICE_NICK_NO = "device_nick_no";
	public static final String COLUMN_DEVICE_TYPE_ID = "device_type_id";
	public static final String COLUMN_DEVICE_TYPE = "device_type";
	public static final String COLUMN_SERVICE_ID = "service_id";
	public static final String COLUMN_SERVICE_IS_TIMEOUT = "is_timeout";
	public static final String COLUMN_SERVICE_DURATION = "duration";
	public static final String COLUMN_SERVICE_STATUS = COLUMN_STATUS;

	/**
	 * t_notification names; its status column is also used as the status column of t_login_status
	 * in insertLoginStatus.
	 */
	public static final String T_NOTIFICATION_NAME = "t_notification";
	public static final String COLUMN_NOTIFICATION_ID = COLUMN_ID;
	public static final String COLUMN_NOTIFICATION_USER_ID = "user_id";
	public static final String COLUMN_NOTIFICATION_FROMACCOUNT = "from_account";
	public static final String COLUMN_NOTIFICATION_CONTENT = "content";
	public static final String COLUMN_NOTIFICATION_STATUS = "status";
	public static final String COLUMN_NOTIFICATION_TYPE = "type";
	public static final String COLUMN_NOTIFICATION_TIME = "time";

	/**
	 * COLUMN_LOGIN_LOCAL_TIME aliases COLUMN_LOCAL_TIME, so login rows and call rows both store
	 * their time in a column named local_time.
	 */
	public static final String T_LOGIN_STATUS = "t_login_status";
	public static final String TEMP_T_LOGIN_STATUS = "temp_t_login_status";
	public static final String COLUMN_LOGIN_STATUS_ID = COLUMN_ID;
	public static final String COLUMN_LOGIN_USER = "login_user";
	public static final String COLUMN_LOGIN_LOCAL_TIME = COLUMN_LOCAL_TIME;

	/**
	 * Names for t_wx_service_data; none of the statements in this class read or write this table.
	 */
	public static final String T_WX_SERVICE_DATA = "t_wx_service_data";
	public static final String COLUMN_WX_SERVICE_DATA_ID = COLUMN_ID;
	public static final String COLUMN_WX_SERVICE_DATA_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_WX_SERVICE_DATA_CLOUD_ID = "cloud_id";
	public static final String COLUMN_WX_SERVICE_DATA_PHONE = "phone";
	public static final String COLUMN_WX_OPEN_ID = "open_id";
	public static final String COLUMN_WX_LOCAL_TIME = "local_time";
	public static final String COLUMN_WX_CUSTOMER_NAME = "customer_name";
	public static final String COLUMN_WX_CUSTOMER_CONTENT = "customer_content";
	public static final String COLUMN_WX_HANDLER = "handler";

	/**
	 * t_question_problem_data rows are read per store in problem_id order and deleted per store.
	 */
	public static final String T_QUESTION_PROBLEM_DATA = "t_question_problem_data";
	public static final String COLUMN_QUESTION_PROBLEM_DATA_ID = COLUMN_ID;
	public static final String COLUMN_QUESTION_PROBLEM_ID = "problem_id";
	public static final String COLUMN_QUESTION_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_QUESTION_CONTENT = "question";
	public static final String COLUMN_QUESTION_ANSWER_TYPE = "answer_type";
	public static final String COLUMN_QUESTION_OPTION_ONE = "option_one";
	public static final String COLUMN_QUESTION_OPTION_TWO = "option_two";
	public static final String COLUMN_QUESTION_OPTION_THREE = "option_three";
	public static final String COLUMN_QUESTION_OPTION_FOUR = "option_four";

	/**
	 * t_question_data uses cloud_id to order rows and for the min and max lookups.
	 */
	public static final String T_DATA_QUESTION_DATA = "t_question_data";
	public static final String COLUMN_DATA_QUESTION_DATA_ID = COLUMN_ID;
	public static final String COLUMN_DATA_QUESTION_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_DATA_QUESTION_DATA_CLOUD_ID = "cloud_id";
	public static final String COLUMN_DATA_QUESTION_SURVEY_RESULT = "survey_result";
	public static final String COLUMN_DATA_QUESTION_AUDIO_COMMENT = "audio_comment";
	public static final String COLUMN_DATA_QUESTION_TEXT_COMMENT = "text_comment";
	public static final String COLUMN_DATA_QUESTION_OPEN_ID = "openid";
	public static final String COLUMN_DATA_QUESTION_LOCAL_TIME = COLUMN_LOCAL_TIME;

	/**
	 * t_lottery is keyed by lottery_id, not _id; the queries below filter it by store_id and
	 * local_time.
	 */
	public static final String T_LOTTERY_NAME = "t_lottery";
	public static final String COLUMN_LOTTERY_ID = "lottery_id";
	public static final String COLUMN_LOTTERY_STATUS = "lottery_status";
	public static final String COLUMN_LOTTERY_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_LOTTERY_CONTENT = "lottery_content";

	/**
	 * t_pay_service keeps one status integer per paid service, bound as text by insertPayService.
	 */
	public static final String T_PAY_SERVICE = "t_pay_service";
	public static final String COLUMN_PAY_SERVICE_ID = COLUMN_ID;
	public static final String COLUMN_PAY_SERVICE_STORE_ID = COLUMN_STORE_ID;
	public static final String COLUMN_PAY_SERVICE_STORE_NAME = COLUMN_STORE_NAME;
	public static final String COLUMN_PAY_SERVICE_SMILE_STATUS = "smile_service_status";
	public static final String COLUMN_PAY_SERVICE_WX_SERVICE_STATUS = "wx_service_status";
	public static final String COLUMN_PAY_SERVICE_QUESTION_STATUS = "question_service_status";

	public static final String COLUMN_SERVICE_INFO_TYPE = "infos_type";

	/**
	 * Only stores the helper; no connection is opened until a method runs.
	 */
	public RenreMexDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	

	/**
	 * 向本地存储加入店铺 、 加入店铺信息
	 */
	public void insertStore(String user_id, String store_id, String storeName, String store_type) {
		// Each method starts this way; when isOpen is false the statement is skipped and only a
		// log line is written, so callers get no exception for a dropped write.
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Values are bound through the String array, so a name with quotes in it is stored as
			// typed; a null element binds SQL NULL.
			db.execSQL("insert into t_store(user_id,store_id,store_name,store_type) values(?,?,?,?)", new String[] { user_id, store_id, storeName, store_type });
			LogUtil.db("insertStore success");
		} else {
			LogUtil.db("insertStore:database not open");
		}
		// Runs on both branches, so the connection is released whether or not the insert happened.
		dbHelper.closeDB();
	}

	/**
	 * 删除table
	 */
	public void deleteStore() {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from t_store", new String[] {});
			LogUtil.db("deleteStore success");
		} else {
			LogUtil.db("deleteStore:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 删除
	 */
	public void deleteStoreToStoreId(String store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Removes every row with this store_id; when none match, nothing changes and no error
			// is raised.
			db.execSQL("delete from t_store where store_id=?", new String[] { store_id });
		} else {
			LogUtil.db("deleteStore:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 查询店铺
	 */
	public Cursor selectStoreToUserId(String user_id) {
		// No closeDB here: the returned cursor still reads from this connection, and closing the
		// cursor is left to the caller.
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Rows come back sorted by store_name.
			cursor = db.rawQuery("select * from t_store where user_id=? order by store_name", new String[] { user_id });
			LogUtil.db("selectStore success");
		} else {
			LogUtil.db("selectStore:database not open");
		}

		// Null when the database was not open, so callers have to check before reading.
		return cursor;
	}

	/**
	 * 查询某一店铺信息
	 */
	public Cursor selectStoreToId(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// The int id is bound as its decimal text, e.g. 12 becomes "12".
			cursor = db.rawQuery("select * from t_store where store_id=?", new String[] { String.valueOf(store_id) });
			LogUtil.db("selectStoreToId success");
		} else {
			LogUtil.db("selectStoreToId:database not open");
		}

		return cursor;
	}

	/**
	 * 修改店铺名称
	 */
	public void updateStoreName(String store_name, String store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Renames every row that has this store_id; a store_id with no rows updates nothing.
			db.execSQL("update t_store set store_name=? where store_id=?", new String[] { store_name, store_id });
			LogUtil.db("updateStoreName success");
		} else {
			LogUtil.db("updateStoreName:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 向本地存储加入工位 、 加入工位信息
	 */
	public void insertStation(String user_id, int store_id, int station_id, String station_name, String station_status, String station_type) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {

			// The int ids are turned into strings before binding because the bind array is a
			// String array.
			db.execSQL(
					"insert into t_station(user_id,store_id,station_id,station_name,station_status,station_type) values(?,?,?,?,?,?)",
					new String[] { user_id, String.valueOf(store_id), String.valueOf(station_id), station_name, station_status, station_type });
			LogUtil.db("insertStation success");
		} else {
			LogUtil.db("insertStation:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 删除全部工位
	 */
	public void deleteStation() {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Empties t_station but keeps the table; the empty String array means no values are
			// bound.
			db.execSQL("delete from t_station", new String[] {});
			LogUtil.db("deleteStation success");
		} else {
			LogUtil.db("deleteStation:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 按工位id删除工位
	 */
	public void deleteStationToStationId(String station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Deletes by station_id only, so rows of that station under any user_id go.
			db.execSQL("delete from t_station where station_id=?", new String[] { station_id });
		} else {
			LogUtil.db("deleteStationToStationId:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 按店铺id删除工位
	 */
	public void deleteStationToStoreId(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Deletes every station of one store, with the int id bound as text.
			db.execSQL("delete from t_station where store_id=?", new String[] { String.valueOf(store_id) });
		} else {
			LogUtil.db("deleteStationToUserId:database not open");
		}
		dbHelper.closeDB();
	}
	
	
	/**
	 * 查询工位
	 */
	public Cursor selectStationToStoreId(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns all stations of one store in no fixed order, since the query has no order
			// by.
			cursor = db.rawQuery("select * from t_station where store_id=?", new String[] { String.valueOf(store_id) });
			LogUtil.db("selectStationToStoreId success");
		} else {
			LogUtil.db("selectStationToStoreId:database not open");
		}

		return cursor;
	}

	/**
	 * 查询工位
	 */
	public Cursor selectStationToUserId(String user_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			cursor = db.rawQuery("select * from t_station where user_id=?", new String[] { user_id });
			LogUtil.db("selectStationToUserId success");
		} else {
			LogUtil.db("selectStationToUserId:database not open");
		}

		return cursor;
	}

	/**
	 * 查询已连接工位
	 */
	public Cursor selectLinkStation(String user_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns stations of this user whose station_status equals the text 1, the same value
			// updateStationStatus can write.
			cursor = db.rawQuery("select * from t_station where user_id=? and station_status=?", new String[] { user_id, String.valueOf("1") });
			LogUtil.db("selectActivityStation success");
		} else {
			LogUtil.db("selectActivityStation:database not open");
		}

		return cursor;
	}

	/**
	 * 查询工位
	 */
	public Cursor selectStationToStationId(int station_id, String user_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Both station_id and user_id must match, so the same station_id under another user is
			// not returned.
			cursor = db.rawQuery("select * from t_station where station_id=? and user_id=?", new String[] { String.valueOf(station_id), user_id });
			LogUtil.db("selectStationToStationId success");
		} else {
			LogUtil.db("selectStationToStationId:database not open");
		}
		return cursor;
	}

	/**
	 * 查询工位信息
	 */
	public Cursor selectStoreIdToStationId(int station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// String.format inserts the table constant, giving select * from t_station where
			// station_id=?; only the id is bound.
			cursor = db.rawQuery(String.format("select * from %s where station_id=?", T_STATION_NAME), new String[] { String.valueOf(station_id) });
			LogUtil.db("selectStationToStoreId success");
		} else {
			LogUtil.db("selectStationToStoreId:database not open");
		}

		return cursor;
	}

	/**
	 * 修改工位名称
	 */
	public void updateStationName(String station_name, String station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Renames every row with this station_id, whatever its user_id.
			db.execSQL(String.format("update %s set station_name=? where station_id=?", T_STATION_NAME), new String[] { station_name, station_id });
			LogUtil.db("updateStationName success");
		} else {
			LogUtil.db("updateStationName:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 修改工位状态
	 */
	public void updateStationStatus(String status, String station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Writes the status text as given; selectLinkStation later matches the text 1 against
			// this column.
			db.execSQL(String.format("update %s set station_status=? where station_id=?", T_STATION_NAME), new String[] { status, station_id });
			LogUtil.db("updateStationName success");
		} else {
			LogUtil.db("updateStationName:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 向本地存储加入消息信息
	 */
	public void insertNotification(String user_id, String from_account, String content, int status, int type, String time) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// An Object array lets status and type bind as integers instead of text, unlike the
			// String arrays in most other inserts.
			db.execSQL("insert into t_notification(user_id, from_account, content, status, type, time) values(?,?,?,?,?,?)", new Object[] { user_id, from_account,
					content, status, type, time });
			LogUtil.db("insertNotification success");
		} else {
			LogUtil.db("insertNotification:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 查询消息信息
	 */
	public Cursor selectNotification(String user_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns every notification of this user in no fixed order.
			cursor = db.rawQuery("select * from t_notification where user_id=?", new String[] { user_id });
			LogUtil.db("selectNotification success");
		} else {
			LogUtil.db("selectNotification:database not open");
		}

		return cursor;
	}

	/**
	 * 删除消息
	 */
	public void deleteNotification(int _id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Deletes a single row by its _id; an unknown _id deletes nothing.
			db.execSQL("delete from t_notification where _id=?", new Object[] { _id });
			LogUtil.db("deleteNotification success");
		} else {
			LogUtil.db("deleteNotification:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 删除重复消息 保留最小_id
	 */
	private void deleteDistinctNotification() {
		// For each distinct time it keeps the row with the smallest _id: rows with _id 3, 5 and 9
		// sharing one time leave only row 3.
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// The subquery picks min(_id) per time group, and every row outside that set is
			// deleted, including rows of other users that share a time value.
			db.execSQL("delete from t_notification where _id not in (select min(_id) from t_notification group by time)", new String[] {});
			LogUtil.db("deleteDistinctNotification success");
		} else {
			LogUtil.db("deleteDistinctNotification:database not open");
		}
	}

	/**
	 * 向统计表加入数据
	 */
	public void insertCallData(String user_id,String station_id, String cloud_id, String device_nick_no, String service_id, String device_type_id, String cmd, String local_time) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// device_type is always written as the text 1; the other eight values come from the
			// arguments in column order.
			db.execSQL(
					"insert into t_call_data(user_id,station_id,cloud_id,device_nick_no,service_id,device_type_id,cmd,local_time,device_type) values(?,?,?,?,?,?,?,?,?)",
					new String[] { user_id, station_id, cloud_id, device_nick_no, service_id, device_type_id, cmd, local_time,"1" });
			LogUtil.db("insertCallData success");
		} else {
			LogUtil.db("insertCallData:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 查询最大的cloud_id
	 */
	public Cursor selectMaxStartId(String user_id,int station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns one row with one column; for a station with no call rows, max yields a
			// single NULL, so the cursor is still not empty.
			cursor = db.rawQuery("select max(cloud_id) from t_call_data where station_id=?", new String[] { String.valueOf(station_id) });
			LogUtil.db("selectMaxStartId success");
		} else {
			LogUtil.db("selectMaxStartId:database not open");
		}
		return cursor;
	}

	/**
	 * 查询最小的cloud_id
	 */
	public Cursor selectMinStartId(String user_id,int station_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Same shape as the max query: one row, and NULL when the station has no call rows.
			cursor = db.rawQuery("select min(cloud_id) from t_call_data where station_id=?", new String[] { String.valueOf(station_id) });
			LogUtil.db("selectMinStartId success");
		} else {
			LogUtil.db("selectMinStartId:database not open");
		}
		return cursor;
	}

	/**
	 * 按时间筛选后查询
	 */
	public Cursor selectReportData(int station_id, String startTime, String endTime) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// The time window is half-open: a row with local_time equal to startTime is included,
			// one equal to endTime is not, so back-to-back windows never count a row twice.
			cursor = db.rawQuery("select * from t_call_data where station_id=? and local_time>=? and local_time<? order by service_id ASC",
					new String[] { String.valueOf(station_id), startTime, endTime });
			LogUtil.db("selectReportById success");
		} else {
			LogUtil.db("selectReportById:database not open");
		}
		return cursor;
	}
	
	/**
	 * 按时间筛选后查询
	 */
	public Cursor selectWxServiceReportData(int station_id, String startTime, String endTime) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		StringBuilder builder= new StringBuilder();
		// Builds the text 106,107,108, which goes into the in list below.
		builder.append("106,").append("107,").append(108);
		if (db.isOpen()) {
			// The cmd list is joined into the SQL text instead of bound, while station_id and both
			// time bounds stay bound; rows come back ordered by service_id.
			cursor = db.rawQuery("select * from t_call_data where station_id=? and local_time>=? and local_time<? and cmd in ("+builder.toString()+") order by service_id ASC",
					new String[] { String.valueOf(station_id), startTime, endTime });
			LogUtil.db("selectReportById success");
		} else {
			LogUtil.db("selectReportById:database not open");
		}
		return cursor;
	}

	/**
	 * 按时间筛选后查询
	 */
	public Cursor selectReportByCmd(int station_id, String cmd, String startTime, String endTime) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Adds an exact cmd match to the same half-open time window used by selectReportData.
			cursor = db
					.rawQuery(
							"select * from t_call_data where station_id=? and cmd=? and local_time>=? and local_time<? order by service_id ASC",
							new String[] { String.valueOf(station_id), cmd, startTime, endTime });
			LogUtil.db("selectReportByCmd success");
		} else {
			LogUtil.db("selectReportByCmd:database not open");
		}
		return cursor;
	}

	/**
	 * 向表中加入数据
	 */
	public void insertLoginStatus(String loginUser, int status, String localTime) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Expands to insert into t_login_status(login_user,status,local_time) values(?,?,?),
			// with status bound as an integer through the Object array.
			db.execSQL(String.format("insert into %s(%s,%s,%s) values(?,?,?)", T_LOGIN_STATUS, COLUMN_LOGIN_USER, COLUMN_NOTIFICATION_STATUS,
					COLUMN_LOGIN_LOCAL_TIME), new Object[] { loginUser, status, localTime });
			LogUtil.db("insertLoginStatus success");
		} else {
			LogUtil.db("insertLoginStatus:database not open");
		}
		dbHelper.closeDB();
	}

	public Cursor selectAllLoginStatus() {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns every login status row with no filter or order.
			cursor = db.rawQuery("select * from t_login_status", new String[] {});
			LogUtil.db("selectAllLoginStatus success");
		} else {
			LogUtil.db("selectAllLoginStatus:database not open");
		}
		return cursor;
	}

	public void deleteLoginStatus(int _id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Expands to delete from t_login_status where _id=?, removing one row.
			db.execSQL(String.format("delete from %s where %s=?", T_LOGIN_STATUS, COLUMN_ID), new Object[] { _id });
			LogUtil.db("deleteLoginStatus success");
		} else {
			LogUtil.db("deleteLoginStatus:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 查询某个店铺的问题数据
	 */
	public Cursor selectQuestionProblemData(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Rows come back in ascending problem_id order for the given store.
			cursor = db.rawQuery("select * from t_question_problem_data where store_id=? order by problem_id ASC", new String[] { String.valueOf(store_id) });
			LogUtil.db("selectQuestionProblemData success");
		} else {
			LogUtil.db("selectQuestionProblemData:database not open");
		}
		return cursor;
	}

	/**
	 * 删除某个店铺的问题数据
	 */
	public Cursor deleteQuestionProblemDataByStore(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// rawQuery only prepares the statement; the delete runs when the cursor is first read,
			// which is why getCount is called next.
			cursor = db.rawQuery("delete from t_question_problem_data where store_id=?", new String[] { String.valueOf(store_id) });
			// Forces the delete to run now; the count itself is not used.
			cursor.getCount();
			LogUtil.db("deleteQuestionProblemDataByStore success");
		} else {
			LogUtil.db("deleteQuestionProblemDataByStore:database not open");
		}
		return cursor;
	}

	/**
	 * 删除某个店铺的问卷历史数据
	 */
	public Cursor deleteQuestionHistoryDataByStore(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Same rawQuery-then-getCount steps as deleteQuestionProblemDataByStore, here against
			// t_question_data.
			cursor = db.rawQuery("delete from t_question_data where store_id=?", new String[] { String.valueOf(store_id) });
			cursor.getCount();
			LogUtil.db("deleteQuestionHistoryDataByStore success");
		} else {
			LogUtil.db("deleteQuestionHistoryDataByStore:database not open");
		}
		return cursor;
	}

	/**
	 * 按时间筛选后查询
	 */
	public Cursor selectWxQuestionData(int store_id, String startTime, String endTime) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Same half-open local_time window as the call-data reports, but filtered by store and
			// ordered by cloud_id.
			cursor = db.rawQuery("select * from t_question_data where store_id=? and local_time>=? and local_time<? order by cloud_id ASC",
					new String[] { String.valueOf(store_id), startTime, endTime });
			LogUtil.db("selectWxQuestionData success");
		} else {
			LogUtil.db("selectWxQuestionData:database not open");
		}
		return cursor;
	}

	/**
	 * 查询minCloudId
	 */
	public Cursor selectWxQuestionDataMinStartId(String phone, int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// One row, one column: the smallest cloud_id for this phone and store, or NULL when
			// nothing matches.
			cursor = db.rawQuery("select min(cloud_id) from t_question_data where phone=? and store_id=?", new String[] { phone, String.valueOf(store_id) });
			LogUtil.db("selectWxQuestionDataMinStartId success");
		} else {
			LogUtil.db("selectWxQuestionDataMinStartId:database not open");
		}
		return cursor;
	}

	/**
	 * 查询maxCloudId
	 */
	public Cursor selectWxQuestionDataMaxStartId(String phone, int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Mirror of the min query; a NULL value means no matching rows.
			cursor = db.rawQuery("select max(cloud_id) from t_question_data where phone=? and store_id=?", new String[] { phone, String.valueOf(store_id) });
			LogUtil.db("selectWxQuestionDataMaxStartId success");
		} else {
			LogUtil.db("selectWxQuestionDataMaxStartId:database not open");
		}
		return cursor;
	}

	public void insertPayService(String storeId, String storeName, int smileServiceStatus, int wxServiceStatus, int questionServiceStatus) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// The three status ints are turned into their decimal text before binding.
			db.execSQL("insert into t_pay_service(store_id,store_name,smile_service_status,wx_service_status,question_service_status) values(?,?,?,?,?)",
					new String[] { storeId, storeName, String.valueOf(smileServiceStatus), String.valueOf(wxServiceStatus), String.valueOf(questionServiceStatus) });
			LogUtil.db("insertPayService success");
		} else {
			LogUtil.db("insertPayService:database not open");
		}
		dbHelper.closeDB();
	}


	public Cursor selectAllPayServiced() {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns the whole t_pay_service table.
			cursor = db.rawQuery("select * from t_pay_service", new String[] {});
			LogUtil.db("selectAllPayServiced success");
		} else {
			LogUtil.db("selectAllPayServiced:database not open");
		}
		return cursor;
	}

	public Cursor selectPayServiceByStoreId(String storeId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// storeId is bound as given, so it must be the same text that insertPayService stored.
			cursor = db.rawQuery("select * from t_pay_service where store_id=?", new String[] {storeId});
			LogUtil.db("selectPayServiceByStoreId success");
		} else {
			LogUtil.db("selectPayServiceByStoreId:database not open");
		}
		return cursor;
	}

	public void deletePayServiceTable() {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// Empties t_pay_service; the table itself stays.
			db.execSQL("delete from t_pay_service");
			LogUtil.db("deletePayServiceTable success");
		} else {
			LogUtil.db("deletePayServiceTable:database not open");
		}
		dbHelper.closeDB();
	}

	/**
	 * 按时间筛选后查询抽奖数据
	 * */
	public Cursor selectLotteryData(String store_id, String msgId, String cloudKey) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// msgId and cloudKey are bound as the lower and upper local_time bounds, and both are
			// exclusive, so a row equal to either bound is left out.
			cursor = db.rawQuery("select * from t_lottery where store_id=? and local_time>? and local_time<? ", new String[] { store_id, msgId, cloudKey });
			LogUtil.db("selectLotteryData success");
		} else {
			LogUtil.db("selectLotteryData:database not open");
		}
		return cursor;
	}

	/**
	 * 查询最大的lottery_id
	 * */
	public Cursor selectMaxStartId(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// This overload takes only a store id and reads t_lottery, while the two-argument form
			// reads t_call_data; with no lottery rows the single value is NULL.
			cursor = db.rawQuery("select max(lottery_id) from t_lottery where store_id=?", new String[] { String.valueOf(store_id) });
			LogUtil.db("selectMaxStartId success");
		} else {
			LogUtil.db("selectMaxStartId:database not open");
		}
		return cursor;
	}

	/**
	 * 查询最小的lottery_id
	 * */
	public Cursor selectMinStartId(int store_id) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Smallest lottery_id of the store, NULL when the store has none.
			cursor = db.rawQuery("select min(lottery_id) from t_lottery where store_id=?", new String[] { String.valueOf(store_id) });
			LogUtil.db("selectMinStartId success");
		} else {
			LogUtil.db("selectMinStartId:database not open");
		}
		return cursor;
	}

	/**
	 * Empties any table whose name is passed in, e.g. T_CALL_DATA_NAME, then closes the connection
	 * like the other writes.
	 */
	public void deleteTable(String tableName) {
		SQLiteDatabase db = dbHelper.openDatabase();
		if (db.isOpen()) {
			// The name is joined into the SQL text because table names cannot be bound as
			// parameters, so it must be a real table name such as one of the constants above.
			db.execSQL("delete from " + tableName);
			LogUtil.db("deleteTable success");
		} else {
			LogUtil.db("deleteTable:database not open");
		}
		dbHelper.closeDB();
	}

}
