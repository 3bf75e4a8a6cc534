/*
 * Reports an update check's result: description and force flag, or error message and code.
 */
package com.renremex.catering.update.callback;

/**
 * 检测升级状态回调
 **/
public interface CheckUpdateCallback {
    void onCheckUpdateSuccess(String updateDesc,boolean isForceUpdate);
    void onCheckUpdateFailure(String errorMsg,int errorCode);
}
