/*
 * Carries one smile card being entered: the employee's int id and name, the card as text, an int
 * smile type and the local time as a string.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A smile card being entered for an employee.
 */
public class SmileCurrentInputBean implements Serializable {

    private int userId;
    private String userName;
    private String smileCard;
    /**
     * A bare int with no values defined in this class; an unset bean reports 0.
     */
    private int smileType;
    /**
     * A String, so the time is stored exactly as given, without parsing or time-zone handling.
     */
    private String localTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSmileCard() {
        return smileCard;
    }

    public void setSmileCard(String smileCard) {
        this.smileCard = smileCard;
    }

    public int getSmileType() {
        return smileType;
    }

    public void setSmileType(int smileType) {
        this.smileType = smileType;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }
}
