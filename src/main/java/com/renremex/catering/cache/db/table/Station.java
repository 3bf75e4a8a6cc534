package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

/**
 * 分店表: a station of a store; RealmHelper finds rows by stationId and storeId, and
 * treats stationStatus 1 as linked.
 */
public class Station extends RealmObject {

    private int stationId;
    private int storeId;// 所属餐厅Id
    private String stationName;
    private int stationStatus;// 联动状态, 1 联动

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }
}
