/*
 * Holds a time range as start and end Strings plus three lists of business entries grouped as
 * platinum, gold and diamond, all through plain getters and setters.
 */
package com.renremex.catering.bean;

import java.util.List;

public class MonthGiftBean {

    /**
     * Start and end are Strings, and nothing here checks that start comes before end.
     */
    private String startTime;

    private String endTime;

    /**
     * The lists stay null until set, and they are stored and returned as the same references, so a
     * change to a returned list shows up in this object.
     */
    private List<String> platinumBiz;

    private List<String> goldBiz;

    private List<String> diamondBiz;


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getPlatinumBiz() {
        return platinumBiz;
    }

    public void setPlatinumBiz(List<String> platinumBiz) {
        this.platinumBiz = platinumBiz;
    }

    public List<String> getGoldBiz() {
        return goldBiz;
    }

    public void setGoldBiz(List<String> goldBiz) {
        this.goldBiz = goldBiz;
    }

    public List<String> getDiamondBiz() {
        return diamondBiz;
    }

    public void setDiamondBiz(List<String> diamondBiz) {
        this.diamondBiz = diamondBiz;
    }
}
