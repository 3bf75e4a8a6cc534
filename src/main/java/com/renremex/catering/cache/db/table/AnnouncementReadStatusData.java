/*
 * Realm model recording one announcement's read status for a store and a team, together with the
 * publisher's name and the message text. The public accessors go through realmGet$/realmSet$, so a
 * Realm proxy subclass can redirect them to stored columns for managed objects. On an unmanaged
 * instance they read and write the fields below.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_AnnouncementReadStatusDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AnnouncementReadStatusData extends RealmObject
        implements com_renremex_catering_cache_db_table_AnnouncementReadStatusDataRealmProxyInterface {

    /**
     * No primary key is declared, so whether uuid is unique depends on the code that inserts rows.
     */
    private String uuid;
    private int storeId;
    /**
     * A new unmanaged object reads 0 here. Which numbers mean read or unread is decided by
     * callers.
     */
    private int readStatus;//阅读状态
    private String promulgator;//发布者姓名
    private String announcementContent;//消息正文
    /**
     * teamId is a nullable String, unlike storeId, which always holds a number and reads 0 when
     * unset.
     */
    private String teamId;//班组Id

    /**
     * Only a Realm proxy instance takes the cast and injects its context. A plain new
     * AnnouncementReadStatusData() skips it.
     */
    public AnnouncementReadStatusData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    public int getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(int storeId) {
        realmSet$storeId(storeId);
    }

    public int getReadStatus() {
        return realmGet$readStatus();
    }

    public void setReadStatus(int readStatus) {
        realmSet$readStatus(readStatus);
    }

    public String getPromulgator() {
        return realmGet$promulgator();
    }

    public void setPromulgator(String promulgator) {
        realmSet$promulgator(promulgator);
    }

    public String getAnnouncementContent() {
        return realmGet$announcementContent();
    }

    public void setAnnouncementContent(String announcementContent) {
        realmSet$announcementContent(announcementContent);
    }

    public String getTeamId() {
        return realmGet$teamId();
    }

    public void setTeamId(String teamId) {
        realmSet$teamId(teamId);
    }

    /**
     * These bodies back unmanaged instances only; a managed proxy overrides each of them.
     */
    @Override
    public String realmGet$announcementContent() {
        return announcementContent;
    }

    @Override
    public String realmGet$promulgator() {
        return promulgator;
    }

    @Override
    public int realmGet$readStatus() {
        return readStatus;
    }

    @Override
    public int realmGet$storeId() {
        return storeId;
    }

    @Override
    public String realmGet$teamId() {
        return teamId;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$announcementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }

    @Override
    public void realmSet$promulgator(String promulgator) {
        this.promulgator = promulgator;
    }

    @Override
    public void realmSet$readStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public void realmSet$storeId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$teamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
