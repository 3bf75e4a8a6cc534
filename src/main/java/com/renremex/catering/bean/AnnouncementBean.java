/*
 * Holds one announcement's data: title, publisher, owner tid, announcement id and type, uuid,
 * business id and name, a time string and a read count. Each value goes through a plain
 * getter/setter pair with no checks or conversion, so String fields stay null and int fields stay
 * 0 until they are set.
 */
package com.renremex.catering.bean;

/**
 * description：公告共用的bean
 */

public class AnnouncementBean {

    /**
     * 标题
     */
    private String announcementTitle;

    /**
     * 公告发布人
     */
    private String announcementPromulgator;

    /**
     * 公告拥有者tid
     */
    private String tid;

    /**
     * 公告的id
     */
    private int announcementId;

    /**
     * 公告类型
     */
    private int announcementType;

    /**
     * uuid标识
     */
    private String uuid;

    /**
     * 业务id
     */
    private int bizId;

    /**
     * 业务名称
     */
    private String bizName;

    /**
     * 时间
     */
    private String localTime;

    /**
     * 读取次数
     */
    private int readerCount;

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getAnnouncementPromulgator() {
        return announcementPromulgator;
    }

    public void setAnnouncementPromulgator(String announcementPromulgator) {
        this.announcementPromulgator = announcementPromulgator;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * announcementId, announcementType and bizId are ints that default to 0, so a 0 read back can
     * mean an unset value as well as a real value of 0.
     */
    public int getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(int announcementType) {
        this.announcementType = announcementType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    /**
     * The time is kept as the String it was given; nothing here parses or formats it.
     */
    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    /**
     * There is no increment helper, so callers replace the whole count through setReaderCount.
     */
    public int getReaderCount() {
        return readerCount;
    }

    public void setReaderCount(int readerCount) {
        this.readerCount = readerCount;
    }

    /**
     * uuid is stored apart from announcementId, and the class neither links nor compares the two.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }
}
