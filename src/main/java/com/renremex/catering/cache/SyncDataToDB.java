/*
 * Starts the per-type sync singletons for all linked stores or for a single store, and keeps one
 * done flag that callers read through isSyncDataDone. On the all-stores path, the shown raw-data
 * and out-of-stock syncs only queue thread-pool work and set the flag themselves when that work
 * ends. The single-store paths run each pull in turn on the calling thread and set the flag after
 * the last one.
 */
package com.renremex.catering.cache;

/**
 * 同步data
 */
public class SyncDataToDB {

    private static SyncDataToDB mInstance;
    /**
     * Starts true, so a check before any sync reads as finished.
     */
    private boolean syncDataDone = true;

    private SyncDataToDB() {

    }

    public static SyncDataToDB getInstance() {
        if (mInstance == null) {
            mInstance = new SyncDataToDB();
        }
        return mInstance;
    }

    /**
     * 同步所有关联门店的数据
     */
    public void syncData() {
        // Only cleared here; the shown raw and out-of-stock background tasks each set it true when
        // they end, so the first of them to finish marks the run done.
        setSyncDataDone(false);
        SyncRawData.getInstance().syncData();
        SyncWxQuestionData.getInstance().syncQuestion();
        SyncUrgedDishesData.getInstance().syncData();
        SyncOutOfStockDishesData.getInstance().syncData();

    }

    /**
     * 同步单个门店的数据
     */
    public void syncMultiData(int storeId) {
        // Blocks until each pull for this store returns; the shown pulls use synchronous HTTP
        // execute, so this must run off the main thread.
        setSyncDataDone(false);
        SyncRawData.getInstance().syncData(storeId);
        SyncUrgedDishesData.getInstance().syncData(storeId);
        SyncOutOfStockDishesData.getInstance().syncData(storeId);
        SyncDishesOptimizeData.getInstance().syncData(storeId);
        setSyncDataDone(true);
    }


    /**
     * 从指定时间起同步单个门店的数据
     */
    public void syncCustomData(int storeId, String lastLoginTime) {
        // The 1 or -1 that each shown time-based pull returns is not checked; the flag goes back
        // to true either way.
        setSyncDataDone(false);
        SyncRawData.getInstance().syncData(storeId, lastLoginTime);
        SyncUrgedDishesData.getInstance().syncData(storeId, lastLoginTime);
        SyncOutOfStockDishesData.getInstance().syncData(storeId, lastLoginTime);
        SyncDishesOptimizeData.getInstance().syncData(storeId, lastLoginTime);
        setSyncDataDone(true);
    }

    public boolean isSyncDataDone() {
        return syncDataDone;
    }

    public void setSyncDataDone(boolean syncDataDone) {
        this.syncDataDone = syncDataDone;
    }

}
