/*
 * Realm-persisted record with one dish's data plus the account, device and local time of the
 * operation, exposed only through plain getters and setters. Realm stores each field as a column;
 * reading and writing through the accessors matters because Realm's generated proxy overrides them
 * for managed objects.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

import java.util.Date;

public class UrgeDishesData extends RealmObject {

    /**
     * Plain long with no primary-key annotation, so Realm does not reject two rows holding the
     * same value.
     */
    private long cloudId;
    private int storeId;
    private int dishId;
    private String dishName;
    private String operationAccount;// 催单人
    private long deviceId;// 终端id
    private String deviceName;// 终端名称
    /**
     * Stored as a Realm date column; stays null until set, unlike the primitive fields, which
     * default to zero.
     */
    private Date localTime;
    private String dishCode;
    /**
     * String columns such as this one default to null when never set.
     */
    private String operationAccountName;

    public long getCloudId() {
        return cloudId;
    }

    public void setCloudId(long cloudId) {
        this.cloudId = cloudId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getDishId() {
        return dishId;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getOperationAccount() {
        return operationAccount;
    }

    public void setOperationAccount(String operationAccount) {
        this.operationAccount = operationAccount;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Date getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public String getOperationAccountName() {
        return operationAccountName;
    }

    public void setOperationAccountName(String operationAccountName) {
        this.operationAccountName = operationAccountName;
    }
}
