/*
 * Delegates setting lookups and fetches to the StoreSettingDataCache singleton, passing a null
 * callback in the single-argument overloads. A lookup miss returns null and only starts a
 * background fetch. Callers that need the value on the first request must therefore use a callback
 * overload.
 */
package com.renremex.catering.app.itk.provider;

import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.common.callback.SettingCallback;

public class StoreSettingProvider {

    public StoreSystemSettingBean getStationSettingById(int bizId) {
        return StoreSettingDataCache.getInstance().getStoreSettingById(bizId, null);
    }

    public StoreSystemSettingBean getStationSettingById(int bizId, SettingCallback callback) {
        return StoreSettingDataCache.getInstance().getStoreSettingById(bizId, callback);
    }

    public void fetchSettingById(int bizId) {
        StoreSettingDataCache.getInstance().fetchSettingById(bizId, null);
    }

    public void fetchSettingById(int bizId, SettingCallback callback) {
        StoreSettingDataCache.getInstance().fetchSettingById(bizId, callback);
    }
}
