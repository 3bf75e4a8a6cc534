package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A kitchen account of a store.
 */
public class KitchenModel implements Serializable {

    private int storeId;
    private String storeName;
    private String teamId;
    private int type;
    private String userName;
    private String nickName;
    private String password;
    private int splitScreenEnable;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public int getSplitScreenEnable() {
        return splitScreenEnable;
    }

    public void setSplitScreenEnable(int splitScreenEnable) {
        this.splitScreenEnable = splitScreenEnable;
    }
}
