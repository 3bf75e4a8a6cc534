/*
 * Holds a store's meal-ordering account as a serializable record of user name, nick name, password
 * and an int enable flag.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * The meal ordering account of a store.
 */
public class MealOrderModel implements Serializable {

    private String userName;
    private String nickName;
    private String password;
    /**
     * An int, not a boolean, that reads 0 until setIsEnable is called.
     */
    private int isEnable;

    /**
     * userName has a getter but no setter here, so the accessors cannot change it.
     */
    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
