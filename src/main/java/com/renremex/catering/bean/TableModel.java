/*
 * Holds one dining table's identity and placement as a mutable bean: an id and name set by the
 * two-argument constructor or setters, plus group, region, type, a QR-code flag and a temporary
 * name, each read and written through a plain getter and setter with no validation.
 */
package com.renremex.catering.bean;

public class TableModel {

    /**
     * 桌位类型
     */
    public final static int TYPE_TABLE_COMMON = 1;
    /**
     * These are the only type constants defined, but setTableType accepts any int and a new model
     * starts at 0, which matches neither.
     */
    public final static int TYPE_TABLE_VIRTUAL = 2;

    // 桌位字段
    private long tableId;
    private String tableName;
    private int tableGroup;
    private int tableRegion;
    private int tableType;

    private boolean isExistQrCode;

    private String tempTableName;

    public TableModel() {
    }

    /**
     * Fills only id and name; group, region and type stay 0, the QR flag false and the temporary
     * name null.
     */
    public TableModel(long tableId, String tableName) {
        this.tableId = tableId;
        this.tableName = tableName;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableGroup() {
        return tableGroup;
    }

    public void setTableGroup(int tableGroup) {
        this.tableGroup = tableGroup;
    }

    public String getTempTableName() {
        return tempTableName;
    }

    public void setTempTableName(String tempTableName) {
        this.tempTableName = tempTableName;
    }

    public int getTableRegion() {
        return tableRegion;
    }

    public void setTableRegion(int tableRegion) {
        this.tableRegion = tableRegion;
    }

    public boolean isExistQrCode() {
        return isExistQrCode;
    }

    public void setExistQrCode(boolean existQrCode) {
        isExistQrCode = existQrCode;
    }
}
