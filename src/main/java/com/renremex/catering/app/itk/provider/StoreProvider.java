/*
 * Exposes store lookups, fetches, ownership checks and service-status queries as thin
 * pass-throughs to the StoreDataCache singleton. The provider keeps no state of its own. Whether a
 * result comes from cache or a fresh load, and when a callback fires, is decided entirely by
 * StoreDataCache.
 */
package com.renremex.catering.app.itk.provider;

import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.callback.ServiceStatusCallback;
import com.renremex.catering.common.callback.SimpleCallback;

import java.util.List;

public class StoreProvider {

    public Store getStoreById(int storeId) {
        return StoreDataCache.getInstance().getStoreById(storeId);
    }

    public void fetchAllStores() {
        StoreDataCache.getInstance().fetchAllStores();
    }

    public List<Store> getAllStores() {
        // The no-argument form passes false for isCache.
        return getAllStores(false);
    }

    public List<Store> getAllStores(boolean isCache) {
        return StoreDataCache.getInstance().getAllStores(isCache);
    }

    public List<Store> getAllLinkStores() {
        // Like getAllStores(), the no-argument form passes false for isCache.
        return StoreDataCache.getInstance().getAllLinkStores(false);
    }

    public List<Store> getAllLinkStores(boolean isCache) {
        return StoreDataCache.getInstance().getAllLinkStores(isCache);
    }

    public void getAllPermissionReportStores(SimpleCallback<List<Store>> callback) {
        StoreDataCache.getInstance().getAllPermissionReportStores(callback);
    }

    public boolean isStoreOwner(int storeId) {
        return StoreDataCache.getInstance().isStoreOwner(storeId);
    }

    public boolean isStoreSub(int storeId) {
        return StoreDataCache.getInstance().isStoreSub(storeId);
    }

    public void getStoreServiceStatusByType(int id, int type, ServiceStatusCallback callback) {
        StoreDataCache.getInstance().getStoreServiceStatusByType(id, type, callback);
    }
}
