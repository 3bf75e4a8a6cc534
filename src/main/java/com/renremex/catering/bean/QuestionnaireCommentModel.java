/*
 * Records one written comment from a questionnaire: the device id and name it came from, the
 * commenter's wxName and phone, an int comment type, the text and a local time, as plain
 * serializable fields.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A written comment left in a questionnaire.
 */
public class QuestionnaireCommentModel implements Serializable {

    /**
     * An int id, with the device's name kept beside it, so both travel in the same bean.
     */
    private int deviceId;
    private String deviceName;
    private String wxName;
    private String phone;
    private int commentType;
    private String commentContent;
    /**
     * Kept as a String, not a Date, so parsing or ordering by time is left to the code that reads
     * it; string order matches time order only if the format does.
     */
    private String localTime;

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

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }
}
