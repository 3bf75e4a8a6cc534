/*
 * Holds an employee's int id and name with an int count of how often something was done by them.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An employee and how often something was done by them.
 */
public class UserBean implements Serializable {

    private int userId;
    private String userName;
    /**
     * Starts at 0 and changes only through setCount; the bean does no counting itself.
     */
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
