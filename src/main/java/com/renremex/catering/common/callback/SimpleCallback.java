/*
 * Generic result carrying a success flag, the data and an int error code.
 */
package com.renremex.catering.common.callback;

public interface SimpleCallback<T> {
    void onResult(boolean result, T data, int errMsg);
}
