package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Raw call data of a store as the cloud sends it (SyncRawData), one row per command; the
 * reports group rows by serviceId and read them by localTime.
 */
public class StoreRawData extends RealmObject {

    private long cloudId;// 服务器数据Id
    private int storeId;
    private String deviceName;// 终端名称
    private int deviceType;// 终端类型
    private String serviceId;// 服务编号
    private int deviceRegion;// 终端区域
    private int cmd;// 指令
    private Date localTime;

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getDeviceRegion() {
        return deviceRegion;
    }

    public void setDeviceRegion(int deviceRegion) {
        this.deviceRegion = deviceRegion;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public Date getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }
}
