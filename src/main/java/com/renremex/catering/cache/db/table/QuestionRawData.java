/*
 * Stores one answered questionnaire as a Realm row: the server id, store and device, the diner's
 * contact fields, all answers as one JSON string, text and audio comments and a local Date.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 问卷详情表: one answered survey from a diner. surveyResult is a JSON object from problemId to
 * the chosen option; the rows are handed between screens, hence Serializable.
 */
public class QuestionRawData extends RealmObject implements Serializable {

    /**
     * A long that stays 0 until setCloudId is called.
     */
    private long cloudId;// 服务器数据Id
    private int storeId;
    private String openId;// 微信openid
    private int deviceId;// 终端Id
    private String deviceName;// 终端名称
    private String phone;
    private String wxName;// 微信名称
    /**
     * One String column rather than a relation, so reading a single answer means parsing the whole
     * JSON and looking up the problemId key, e.g. key 3 for the question whose problemId is 3.
     */
    private String surveyResult;
    private String textComment;// 文字建议
    private String audioComment;// 语音建议
    /**
     * A java.util.Date, which Realm stores as a date column, so queries can sort or filter rows by
     * time, unlike the String times kept in the plain beans.
     */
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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getSurveyResult() {
        return surveyResult;
    }

    public void setSurveyResult(String surveyResult) {
        this.surveyResult = surveyResult;
    }

    public String getTextComment() {
        return textComment;
    }

    public void setTextComment(String textComment) {
        this.textComment = textComment;
    }

    public String getAudioComment() {
        return audioComment;
    }

    public void setAudioComment(String audioComment) {
        this.audioComment = audioComment;
    }

    public Date getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }
}
