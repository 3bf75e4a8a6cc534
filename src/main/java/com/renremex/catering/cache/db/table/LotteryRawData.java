/*
 * Realm model for one lottery entry in a store: the lottery id, content, int status and Date
 * stamp, plus phone, wxName, deviceId and deviceName. These last four are the columns that the
 * oldVersion 3 block of MyRealmMigration adds, so an older database file gains them there.
 * Accessors forward to realmGet$/realmSet$, which a Realm proxy overrides for managed objects.
 * Serializable lets an unmanaged instance be written with Java serialization from its plain
 * fields.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_LotteryRawDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Date;

public class LotteryRawData extends RealmObject implements Serializable,
        com_renremex_catering_cache_db_table_LotteryRawDataRealmProxyInterface {

    private int storeId;
    private int lotteryId;
    private String lotteryContent;
    private int lotteryStatus;
    private Date localTime;

    //需要新增字段，在MyRealmMigration中添加升级数据库的逻辑
    private String phone;
    private String wxName;
    /**
     * deviceId is an int to match the int.class column the migration adds. Changing the type in
     * only one of the two places would make the model and the migrated file disagree.
     */
    private int deviceId;
    /**
     * This column is null in rows that existed before the migration added it.
     */
    private String deviceName;

    /**
     * Only a proxy instance injects its context; instances created with new skip this step.
     */
    public LotteryRawData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getLotteryId() {
        return realmGet$lotteryId();
    }

    public void setLotteryId(int lotteryId) {
        realmSet$lotteryId(lotteryId);
    }

    public int getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(int storeId) {
        realmSet$storeId(storeId);
    }

    public String getLotteryContent() {
        return realmGet$lotteryContent();
    }

    public void setLotteryContent(String lotteryContent) {
        realmSet$lotteryContent(lotteryContent);
    }

    public int getLotteryStatus() {
        return realmGet$lotteryStatus();
    }

    public void setLotteryStatus(int lotteryStatus) {
        realmSet$lotteryStatus(lotteryStatus);
    }

    /**
     * On an unmanaged instance this returns the same Date object that was given to setLocalTime,
     * not a copy.
     */
    public Date getLocalTime() {
        return realmGet$localTime();
    }

    public void setLocalTime(Date localTime) {
        realmSet$localTime(localTime);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    /**
     * Rows migrated from an older file read 0 here, the default for the added int column. A stored
     * 0 therefore does not show whether the row came from an older file or has device id 0.
     */
    public int getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(int deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getDeviceName() {
        return realmGet$deviceName();
    }

    public void setDeviceName(String deviceName) {
        realmSet$deviceName(deviceName);
    }

    public String getWxName() {
        return realmGet$wxName();
    }

    public void setWxName(String wxName) {
        realmSet$wxName(wxName);
    }

    /**
     * These bodies serve unmanaged instances; a managed proxy overrides each of them.
     */
    @Override
    public int realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$deviceName() {
        return deviceName;
    }

    @Override
    public Date realmGet$localTime() {
        return localTime;
    }

    @Override
    public String realmGet$lotteryContent() {
        return lotteryContent;
    }

    @Override
    public int realmGet$lotteryId() {
        return lotteryId;
    }

    @Override
    public int realmGet$lotteryStatus() {
        return lotteryStatus;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$storeId() {
        return storeId;
    }

    @Override
    public String realmGet$wxName() {
        return wxName;
    }

    @Override
    public void realmSet$deviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$deviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void realmSet$localTime(Date localTime) {
        this.localTime = localTime;
    }

    @Override
    public void realmSet$lotteryContent(String lotteryContent) {
        this.lotteryContent = lotteryContent;
    }

    @Override
    public void realmSet$lotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    @Override
    public void realmSet$lotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$storeId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$wxName(String wxName) {
        this.wxName = wxName;
    }
}
