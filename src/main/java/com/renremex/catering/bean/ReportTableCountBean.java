/*
 * Pairs a table name with how often it appears in a report.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * How often a table appears in a report.
 */
public class ReportTableCountBean implements Serializable {

    private String table_name;
    /**
     * The count is a String, not a number, so it must be parsed before any arithmetic or sorting
     * by size.
     */
    private String table_count;

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getTable_count() {
        return table_count;
    }

    public void setTable_count(String table_count) {
        this.table_count = table_count;
    }
}
