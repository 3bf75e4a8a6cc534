/*
 * Stores one Realm row per store, keeping its id, name and an int status for each of three paid
 * services.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

/**
 * 支付服务表: which paid services a store owns, saved at login; a status of 1 means the
 * service is enabled.
 */
public class PayServiceData extends RealmObject {

    private int storeId;
    private String storeName;
    /**
     * Each service is its own int column, not a list, so adding a service kind means a new field
     * and a Realm schema change.
     */
    private int wxServiceStatus;// 微信服务
    private int smileServiceStatus;// 笑脸服务
    private int questionServiceStatus;// 问卷服务

    public int getStoreId() {
        return storeId;
    }

    /**
     * On a row already managed by Realm, these setters must run inside a write transaction; an
     * unmanaged instance can be set freely before it is copied in.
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

    public int getWxServiceStatus() {
        return wxServiceStatus;
    }

    public void setWxServiceStatus(int wxServiceStatus) {
        this.wxServiceStatus = wxServiceStatus;
    }

    public int getSmileServiceStatus() {
        return smileServiceStatus;
    }

    public void setSmileServiceStatus(int smileServiceStatus) {
        this.smileServiceStatus = smileServiceStatus;
    }

    public int getQuestionServiceStatus() {
        return questionServiceStatus;
    }

    public void setQuestionServiceStatus(int questionServiceStatus) {
        this.questionServiceStatus = questionServiceStatus;
    }
}
