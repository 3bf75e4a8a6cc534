package com.renremex.catering.api;

import android.content.Context;

import com.renremex.catering.utils.LogUtil;

/**
 * Writes failed cloud answers to the log: the code the cloud returned (the "error" field that
 * CommonHttpParse reads) with what it means, or -100 for a request that got no answer.
 */
public class ErrorCode {

    private static final String TAG = "ErrorCode";

    /** The request failed before the cloud answered (no network, timeout). */
    public static final int NETWORK_ERROR = -100;
    /** The session ran out; CommonHttpParse renews it. */
    public static final int SESSION_EXPIRED = 3;

    private static ErrorCode instance;

    private ErrorCode() {
    }

    public static synchronized ErrorCode getInstance() {
        if (instance == null) {
            instance = new ErrorCode();
        }
        return instance;
    }

    /**
     * Logs an error code of the cloud with its meaning.
     */
    public void logError(Context context, int code) {
        LogUtil.e(TAG, code + ": " + getMessage(code));
    }

    /**
     * Logs an error message as it came.
     */
    public void logError(String message) {
        LogUtil.e(TAG, String.valueOf(message));
    }

    String getMessage(int code) {
        switch (code) {
            case 0:
                return "成功";
            case NETWORK_ERROR:
                return "网络连接失败";
            case SESSION_EXPIRED:
                return "登录已过期";
            default:
                return "请求失败";
        }
    }
}
