package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An employee of a store, as the cloud lists it.
 */
public class EmployeeBean implements Serializable {

    private int id;
    private int userId;
    private String userName;
    private String contactWay;
    private String identityCard;
    private int regType;
    private int role;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
