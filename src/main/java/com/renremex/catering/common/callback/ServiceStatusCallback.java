package com.renremex.catering.common.callback;

public interface ServiceStatusCallback {
    /**
     * Gets the store's id and name and whether the service is open there. The name is empty
     * when the service is not open.
     */
    void onServiceStatus(int storeId, String storeName, boolean isOpen);
}
