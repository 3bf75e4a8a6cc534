package com.renremex.catering.common.callback;

public interface ServiceStatusCallback {
    /**
     * calledCloud is a plain int; nothing here restricts its range.
     */
    void onServiceStatus(int calledCloud, String appId, boolean result);
}
