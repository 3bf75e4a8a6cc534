/*
 * Wraps one app-private SharedPreferences file as a process-wide singleton and exposes typed get
 * and put helpers, together with the key names and defaults used with them. getInstance must run
 * once with any Context before the other methods, because the static preferences and editor fields
 * are only filled by the constructor. Every write goes through the one shared Editor and is
 * followed by apply(). The change is therefore visible to reads at once and reaches disk
 * asynchronously.
 */
package com.renremex.catering.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 持久化存储工具类
 */
public class SharedPref {

    static final String SP_NAME = "SP_CONFIG";
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static SharedPref instance;

    public static final String KEY_FIRST_USE = "KEY_FIRST_USE";
    public static final String KEY_APP_LAST_LOGIN_TIME = "KEY_APP_LAST_LOGIN_TIME";

    public static final String KEY_ACTIVE_TEAM_ID = "KEY_ACTIVE_TEAM_ID";
    public static final String KEY_FOOD_TABLE_SHOW_MODE = "KEY_FOOD_TABLE_SHOW_MODE";
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME";
    public static final String KEY_LAST_PAUSE_TIME = "KEY_LAST_PAUSE_TIME";
    public static final String KEY_USER_AVATAR = "KEY_USER_AVATAR";
    public static final String KEY_CANCEL_INSTALL_TTS_COUNT = "KEY_CANCEL_INSTALL_TTS_COUNT";
    public static final String KEY_HISTORY_VERSION_CODE = "KEY_HISTORY_VERSION_CODE";
    public static final String KEY_TOKEN_UPDATE_TIME = "KEY_TOKEN_UPDATE_TIME";//token最后一次更新时间


    // 用户账号信息
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    public static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";
    /**
     * The constant's name and its stored key string differ: values are saved under
     * "KEY_FIRST_USER_ID", so readers must use this constant rather than its name.
     */
    public static final String KEY_USER_ID = "KEY_FIRST_USER_ID";

    // 开关性质
    public static final String KEY_PLAY_SOUND_ENABLE = "KEY_PLAY_SOUND_ENABLE";
    public static final boolean DEFAULT_PLAY_SOUND_ENABLE = true;

    public static final String KEY_OUT_OF_STOCK_ENABLE = "KEY_OUT_OF_STOCK_ENABLE";
    public static final boolean DEFAULT_OUT_OF_STOCK_ENABLE = true;

    public static final String KEY_URGE_DISHES_ENABLE = "KEY_URGE_DISHES_ENABLE";
    public static final boolean DEFAULT_URGE_DISHES_ENABLE = false;

    public static final String KEY_ONLINE_OPERATION_STORE = "KEY_ONLINE_OPERATION_STORE";

    public static final String KEY_ONLINE_OPERATION_ENABLE = "KEY_ONLINE_OPERATION_ENABLE";//默认false
    public static final boolean DEFAULT_ONLINE_OPERATION_ENABLE = false;


    /**
     * Two int values, 1 and 2, kept beside the keys; none of the methods here check or limit which
     * ints are stored.
     */
    public static final int MODEL_TABLE_SHOW_FIXED = 1;
    public static final int MODEL_TABLE_SHOW_TIME = 2;


    /**
     * Private so getInstance is the only way in; it writes the static fields, so a second
     * construction would replace them for every user.
     */
    private SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Double-checked lazy creation; the application context is stored instead of the caller's, so
     * passing an Activity does not keep that Activity alive through the singleton.
     */
    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    instance = new SharedPref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Removes only this key; a later get then returns the caller's default.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }


    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * Drops every key in the file in one apply(), including the token and account entries.
     */
    public void clear() {
        editor.clear().apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * Returns defValue when the key is absent; a value stored under the key with another type
     * makes SharedPreferences throw ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }


    /**
     * The value arrives boxed, so a null throws NullPointerException on unboxing before anything
     * is written.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }


    /**
     * Boxed like putLong: a null Boolean throws NullPointerException before the editor is touched.
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }


    /**
     * Storing null removes the key in SharedPreferences, so getString then returns its default.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

}
