/*
 * Holds one lottery prize entry: its content text, its id, and counts of received and unreceived
 * entries, through plain getters and setters.
 */
package com.renremex.catering.bean;

public class LotteryItem {


    private String lotteryContent;

    private int lotteryId;

    /**
     * receiveCount and unReceiveCount are set independently, and no total is kept or checked here.
     */
    private int receiveCount;

    private int unReceiveCount;

    public String getLotteryContent() {
        return lotteryContent;
    }

    public void setLotteryContent(String lotteryContent) {
        this.lotteryContent = lotteryContent;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getUnReceiveCount() {
        return unReceiveCount;
    }

    public void setUnReceiveCount(int unReceiveCount) {
        this.unReceiveCount = unReceiveCount;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }
}
