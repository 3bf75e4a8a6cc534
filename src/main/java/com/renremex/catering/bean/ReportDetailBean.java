/*
 * Holds one row of a report's detail list: an id, a table name, a time string, a description and a
 * flag for whether that description is shown.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A row of a report's detail list.
 */
public class ReportDetailBean implements Serializable {

    private int id;
    private String table_name;
    private String time;
    private String describe;
    /**
     * Reads false until setShowDescribe(true) is called; the flag lives in the row bean itself, so
     * each row keeps its own.
     */
    private boolean showDescribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isShowDescribe() {
        return showDescribe;
    }

    public void setShowDescribe(boolean showDescribe) {
        this.showDescribe = showDescribe;
    }
}
