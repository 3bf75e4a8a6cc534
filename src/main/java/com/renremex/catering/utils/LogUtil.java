/*
 * Thin static wrappers over android.util.Log. ui and db write to the fixed tags "itk" and
 * "itk_db", and the other methods pass the caller's tag through unchanged. UIKitLogTag holds named
 * tag strings.
 */
package com.renremex.catering.utils;

import android.util.Log;

public class LogUtil {
    public static void ui(String message) {
        Log.i("itk", message);
    }

    public static void db(String message) {
        Log.d("itk_db", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * This is a non-static inner class, but its fields are compile-time constants, so they are
     * read as LogUtil.UIKitLogTag.USER_CACHE with no instance.
     */
    public class UIKitLogTag {
        public static final String USER_CACHE = "USER_CACHE";
        public static final String FRIEND_CACHE = "FRIEND_CACHE";
        public static final String STORE_CACHE = "STORE_CACHE";
        public static final String STATION_CACHE = "STATION_CACHE";
        public static final String ROBOT_CACHE = "ROBOT_CACHE";
        public static final String TEAM_CACHE = "TEAM_CACHE";

        public static final String NIM_MESSAGE = "NIM_MESSAGE";
        public static final String NIM_MESSAGE_SPEAK = "NIM_MESSAGE_SPEAK";
        public static final String NIM_MESSAGE_RESOLVER = "NIM_MESSAGE_RESOLVER";
        public static final String CONTACT = "CONTACT";
        public static final String REPORT_DATA = "REPORT_DATA";
    }
}
