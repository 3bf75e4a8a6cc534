/*
 * Pairs a table name with an int count of events at that table.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * How often something happened at a table.
 */
public class TableCountDataModel implements Serializable {

    private String table_name;
    /**
     * Unlike the String count of ReportTableCountBean, this is an int, so it can be summed or
     * sorted directly.
     */
    private int count;

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
