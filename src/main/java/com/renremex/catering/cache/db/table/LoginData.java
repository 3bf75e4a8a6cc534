/*
 * Realm model for one login record: an id, a phone number, an int login type and a time stamp
 * stored as text. Its accessors forward to realmGet$/realmSet$ methods, which a Realm proxy
 * overrides for managed objects.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_LoginDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 登录数据表
 */
public class LoginData extends RealmObject implements com_renremex_catering_cache_db_table_LoginDataRealmProxyInterface {

    /**
     * A long id with no primary-key declaration. Callers assign it, and a new object reads 0.
     */
    private long id;
    private String phone;

    private int type; // 登录方式
    /**
     * The time is kept as a String, so ordering by it in Realm compares text.
     */
    private String localTime;

    /**
     * The object context is injected only when this instance is a Realm proxy, not when it is
     * created with new.
     */
    public LoginData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getLocalTime() {
        return realmGet$localTime();
    }

    public void setLocalTime(String localTime) {
        realmSet$localTime(localTime);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$localTime() {
        return localTime;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$localTime(String localTime) {
        this.localTime = localTime;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
