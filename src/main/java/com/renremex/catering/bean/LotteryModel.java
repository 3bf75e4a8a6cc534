/*
 * Holds one lottery record tied to a table: record id, table id and name, wxName, lottery content,
 * a status code and a time string, all through plain getters and setters with no checks.
 */
package com.renremex.catering.bean;

public class LotteryModel {

    private int id;

    private String tableName;

    private String wxName;

    private String lotteryContent;

    /**
     * Status is a bare int that defaults to 0, and the class defines no constants for its values.
     */
    private int status;

    /**
     * The time is stored as an unparsed String.
     */
    private String localTime;

    /**
     * tableId and tableName are set separately and are not checked against each other.
     */
    private int tableId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getLotteryContent() {
        return lotteryContent;
    }

    public void setLotteryContent(String lotteryContent) {
        this.lotteryContent = lotteryContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }
}
