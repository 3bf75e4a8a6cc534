/*
 * Serializable holder for one dish photo record: id, user name and user id, photo URL and name, a
 * tag and a time string, each reached through a plain getter/setter pair. Because it implements
 * Serializable and holds only ints and Strings, a whole instance can go through Java
 * serialization.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

public class DishesOptimizeImageBean implements Serializable {

    private int id;

    private String userName;

    private String ortPhotoUrl;

    private String ortPhotoName;

    /**
     * Stored as a bare int that defaults to 0.
     */
    private int tag;

    /**
     * The time is kept as a String and is not parsed.
     */
    private String localTime;

    /**
     * userId is an int and userName a String, and the class does not check that they name the same
     * user.
     */
    private int userId;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrtPhotoUrl() {
        return ortPhotoUrl;
    }

    public void setOrtPhotoUrl(String ortPhotoUrl) {
        this.ortPhotoUrl = ortPhotoUrl;
    }

    public String getOrtPhotoName() {
        return ortPhotoName;
    }

    public void setOrtPhotoName(String ortPhotoName) {
        this.ortPhotoName = ortPhotoName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
