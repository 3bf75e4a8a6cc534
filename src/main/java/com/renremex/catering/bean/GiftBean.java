package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A prize won in the global ranking and whether it has been claimed.
 */
public class GiftBean implements Serializable {

    private int awardRecordId;
    private String awardName;
    private int prizeId;
    private String prizeName;
    private String prizePhoto;
    private String orderNo;
    private String startTime;
    private String endTime;
    private int cashPrizeState;
    private int storeId;
    private String storeName;

    public int getAwardRecordId() {
        return awardRecordId;
    }

    public String getAwardName() {
        return awardName;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizePhoto() {
        return prizePhoto;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCashPrizeState() {
        return cashPrizeState;
    }

    public void setCashPrizeState(int cashPrizeState) {
        this.cashPrizeState = cashPrizeState;
    }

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
}
