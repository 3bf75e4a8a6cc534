/*
 * Keeps one Realm row per store with its id, name, the user's role code, login phone, address,
 * base-station binding status, two team ids and the store's messaging account.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

/**
 * 餐厅表: one row per store (biz) that the logged-in user belongs to, filled at login and
 * from the store list; RealmHelper finds rows by storeId.
 */
public class Store extends RealmObject {

    private int storeId;// 餐厅Id (bizId)
    private String storeName;// 餐厅名称
    /**
     * Takes the codes listed beside it; an unset row reads 0, which matches none of them.
     */
    private int storeType;// 1 管理者, 2 所有者, 3 未授权
    private String storePhone;// 登录账号
    private String storeAddress;
    /**
     * The store's binding status, apart from Station.stationStatus, which is the linked flag on
     * each station row.
     */
    private int stationStatus;// 基站绑定状态 (anchorStatus)
    private String intercomTeamId;// 对讲班组Id
    private String workingTeamId;// 工作班组Id
    private String nimAccount;// 餐厅云信账号

    public int getStoreId() {
        return storeId;
    }

    /**
     * On a row already in Realm, any setter must run inside a write transaction, or Realm throws
     * IllegalStateException.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }

    public String getIntercomTeamId() {
        return intercomTeamId;
    }

    public void setIntercomTeamId(String intercomTeamId) {
        this.intercomTeamId = intercomTeamId;
    }

    public String getWorkingTeamId() {
        return workingTeamId;
    }

    public void setWorkingTeamId(String workingTeamId) {
        this.workingTeamId = workingTeamId;
    }

    public String getNimAccount() {
        return nimAccount;
    }

    public void setNimAccount(String nimAccount) {
        this.nimAccount = nimAccount;
    }
}
