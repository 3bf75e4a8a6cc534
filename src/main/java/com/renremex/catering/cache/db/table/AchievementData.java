/*
 * Realm model for one stored achievement record: its id, type, category, name and description, a
 * business id and name, an int show flag, and the time it was obtained as text. Each public getter
 * and setter forwards to its realmGet$/realmSet$ accessor instead of the field. This lets a
 * generated Realm proxy subclass override the accessors and serve a managed object from the
 * database, while an unmanaged instance uses the plain fields.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_AchievementDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AchievementData extends RealmObject
        implements com_renremex_catering_cache_db_table_AchievementDataRealmProxyInterface {

    /**
     * int columns are non-nullable in Realm, so an achievement whose id was never set reads 0
     * rather than null.
     */
    private int achievementId;//成就Id
    private int achievementType;//成就类型
    private String achievementName;//成就名称
    private String achievementDesc;//成就描述
    /**
     * The time is stored as a String, not a Date, so Realm sorts and compares it as text, and any
     * parsing is left to callers.
     */
    private String localTime;// 获取时间
    private int bizId;//成就类型id
    private String bizName;//成就名称
    /**
     * The flag is an int, not a boolean. Any number is accepted here, and which values mean shown
     * is decided by callers.
     */
    private int isShow;//是否展示成就
    private int achievementCategory;//成就分类

    /**
     * An instance created with new in app code skips this branch. Only a proxy instance injects
     * its object context, and it does so in the constructor so the context is in place before any
     * accessor reads managed data.
     */
    public AchievementData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading through realmGet$achievementId means a managed proxy returns the stored column
     * value, not this object's field.
     */
    public int getAchievementId() {
        return realmGet$achievementId();
    }

    public void setAchievementId(int achievementId) {
        realmSet$achievementId(achievementId);
    }

    public int getAchievementType() {
        return realmGet$achievementType();
    }

    public void setAchievementType(int achievementType) {
        realmSet$achievementType(achievementType);
    }

    public String getAchievementName() {
        return realmGet$achievementName();
    }

    public void setAchievementName(String achievementName) {
        realmSet$achievementName(achievementName);
    }

    public String getAchievementDesc() {
        return realmGet$achievementDesc();
    }

    public void setAchievementDesc(String achievementDesc) {
        realmSet$achievementDesc(achievementDesc);
    }

    public String getLocalTime() {
        return realmGet$localTime();
    }

    public void setLocalTime(String localTime) {
        realmSet$localTime(localTime);
    }

    public int getBizId() {
        return realmGet$bizId();
    }

    public void setBizId(int bizId) {
        realmSet$bizId(bizId);
    }

    public String getBizName() {
        return realmGet$bizName();
    }

    public void setBizName(String bizName) {
        realmSet$bizName(bizName);
    }

    public int getIsShow() {
        return realmGet$isShow();
    }

    public void setIsShow(int isShow) {
        realmSet$isShow(isShow);
    }

    public int getAchievementCategory() {
        return realmGet$achievementCategory();
    }

    public void setAchievementCategory(int achievementCategory) {
        realmSet$achievementCategory(achievementCategory);
    }

    /**
     * In this class the realmGet$ methods only return the backing field. A managed object uses the
     * proxy's override instead, so these bodies serve unmanaged instances only.
     */
    @Override
    public int realmGet$achievementCategory() {
        return achievementCategory;
    }

    @Override
    public String realmGet$achievementDesc() {
        return achievementDesc;
    }

    @Override
    public int realmGet$achievementId() {
        return achievementId;
    }

    @Override
    public String realmGet$achievementName() {
        return achievementName;
    }

    @Override
    public int realmGet$achievementType() {
        return achievementType;
    }

    @Override
    public int realmGet$bizId() {
        return bizId;
    }

    @Override
    public String realmGet$bizName() {
        return bizName;
    }

    @Override
    public int realmGet$isShow() {
        return isShow;
    }

    @Override
    public String realmGet$localTime() {
        return localTime;
    }

    /**
     * The realmSet$ methods here only assign the field. On a managed proxy the override writes the
     * column instead, and Realm allows that only inside a write transaction.
     */
    @Override
    public void realmSet$achievementCategory(int achievementCategory) {
        this.achievementCategory = achievementCategory;
    }

    @Override
    public void realmSet$achievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }

    @Override
    public void realmSet$achievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    @Override
    public void realmSet$achievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    @Override
    public void realmSet$achievementType(int achievementType) {
        this.achievementType = achievementType;
    }

    @Override
    public void realmSet$bizId(int bizId) {
        this.bizId = bizId;
    }

    @Override
    public void realmSet$bizName(String bizName) {
        this.bizName = bizName;
    }

    @Override
    public void realmSet$isShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public void realmSet$localTime(String localTime) {
        this.localTime = localTime;
    }
}
