/*
 * Delivers a store system setting bean on success, or an error message string.
 */
package com.renremex.catering.common.callback;

import com.renremex.catering.bean.StoreSystemSettingBean;

public interface SettingCallback {
    void onSuccess(StoreSystemSettingBean storeSystemSettingBean);
    void onError(String msg);
}
