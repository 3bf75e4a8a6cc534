/*
 * Hands out one shared instance each of four provider classes through static getters. Each getter
 * builds its provider on the first call and returns that same object afterwards; the fields are
 * set nowhere else, so they stay null until the matching getter runs.
 */
package com.renremex.catering.app.itk;

import com.renremex.catering.app.itk.provider.AppNotificationProvider;
import com.renremex.catering.app.itk.provider.GlobalRankRewardProvider;
import com.renremex.catering.app.itk.provider.StoreProvider;
import com.renremex.catering.app.itk.provider.StoreSettingProvider;

public class AppController {

    private static StoreProvider storeProvider;
    private static StoreSettingProvider storeSettingProvider;
    private static AppNotificationProvider notificationProvider;
    private static GlobalRankRewardProvider globalRankRewardProvider;

    /**
     * Go through this getter rather than the field, since the field is only filled here on demand.
     */
    public static StoreProvider getStoreProvider() {
        if (storeProvider == null) {
            storeProvider = new StoreProvider();
        }
        return storeProvider;
    }

    public static StoreSettingProvider getStoreSettingProvider() {
        if (storeSettingProvider == null) {
            storeSettingProvider = new StoreSettingProvider();
        }
        return storeSettingProvider;
    }

    public static AppNotificationProvider getNotificationProvider() {
        if (notificationProvider == null) {
            notificationProvider = new AppNotificationProvider();
        }
        return notificationProvider;
    }

    public static GlobalRankRewardProvider getGlobalRankRewardProvider() {
        if (globalRankRewardProvider == null) {
            globalRankRewardProvider = new GlobalRankRewardProvider();
        }
        return globalRankRewardProvider;
    }

}
