/*
 * Realm model for one dish-photo optimization entry: ids for the record, the user and the store,
 * the user's name, the source photo's path and name, an int tag and a Date stamp. Getters and
 * setters forward to the realmGet$/realmSet$ accessors, which a generated Realm proxy overrides
 * for managed objects; unmanaged instances read and write the fields directly. Unlike the String
 * time fields in LoginData and Notification, localTime is a Date, so it can be compared and sorted
 * as a point in time.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_DishesOptimizeDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class DishesOptimizeData extends RealmObject
        implements com_renremex_catering_cache_db_table_DishesOptimizeDataRealmProxyInterface {
    /**
     * No primary key is declared, so Realm does not check that id values are unique.
     */
    private int id;// 优化Id
    private int userId;
    private String userName;
    /**
     * The photo path and photo name are separate columns, and nothing in this class keeps them
     * consistent with each other.
     */
    private String ortPhotoUrl; // 源照片路径
    private String ortPhotoName; // 源照片名称
    /**
     * A plain int that reads 0 until set; its meaning is decided by callers.
     */
    private int tag;
    /**
     * Date fields are nullable in Realm, so a new object reads null until setLocalTime is called.
     */
    private Date localTime; // 获取时间
    private int storeId;//门店Id

    /**
     * The object context is injected only when this instance is a Realm proxy.
     */
    public DishesOptimizeData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getOrtPhotoUrl() {
        return realmGet$ortPhotoUrl();
    }

    public void setOrtPhotoUrl(String ortPhotoUrl) {
        realmSet$ortPhotoUrl(ortPhotoUrl);
    }

    public String getOrtPhotoName() {
        return realmGet$ortPhotoName();
    }

    public void setOrtPhotoName(String ortPhotoName) {
        realmSet$ortPhotoName(ortPhotoName);
    }

    public int getTag() {
        return realmGet$tag();
    }

    public void setTag(int tag) {
        realmSet$tag(tag);
    }

    /**
     * On an unmanaged object this returns the same Date instance that was passed to setLocalTime,
     * so changing that Date afterwards also changes this field.
     */
    public Date getLocalTime() {
        return realmGet$localTime();
    }

    public void setLocalTime(Date localTime) {
        realmSet$localTime(localTime);
    }

    public int getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(int storeId) {
        realmSet$storeId(storeId);
    }

    /**
     * These accessors serve unmanaged instances; a managed proxy overrides each one.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$localTime() {
        return localTime;
    }

    @Override
    public String realmGet$ortPhotoName() {
        return ortPhotoName;
    }

    @Override
    public String realmGet$ortPhotoUrl() {
        return ortPhotoUrl;
    }

    @Override
    public int realmGet$storeId() {
        return storeId;
    }

    @Override
    public int realmGet$tag() {
        return tag;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$localTime(Date localTime) {
        this.localTime = localTime;
    }

    @Override
    public void realmSet$ortPhotoName(String ortPhotoName) {
        this.ortPhotoName = ortPhotoName;
    }

    @Override
    public void realmSet$ortPhotoUrl(String ortPhotoUrl) {
        this.ortPhotoUrl = ortPhotoUrl;
    }

    @Override
    public void realmSet$storeId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$tag(int tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }
}
