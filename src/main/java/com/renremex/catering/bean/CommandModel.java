/*
 * Holds one command record: id, station id, service id, a table id and name, a cmd code, cloud id,
 * a time string and a table region. Some accessor names differ from the fields they touch:
 * getDevice_type_id and setDevice_type_id read and write tableId, and getDevice_nick_no and
 * setDevice_nick_no read and write tableName. Those names are the only way to reach the two table
 * fields.
 */
package com.renremex.catering.bean;

public class CommandModel {

    /**
     * id
     */
    private long id;

    /**
     * 站点id
     */
    private String stationId;

    /**
     * 服务号
     */
    private String serviceId;

    /**
     * 设备的类型
     */
    private int tableId;

    /**
     * 设备的昵称
     */
    private String tableName;

    /**
     * 大类分模块
     */
    private int cmd;

    /**
     * Long id that defaults to 0 and is read and written only through getCloud_id and setCloud_id.
     */
    private long cloudId;

    /**
     * 产生时间
     */
    private String localTime;

    /**
     * 餐桌区域
     */
    private int tableRegion;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStation_id() {
        return stationId;
    }

    public void setStation_id(String stationId) {
        this.stationId = stationId;
    }

    public String getService_id() {
        return serviceId;
    }

    public void setService_id(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Returns the tableId field; the class has no getTableId accessor.
     */
    public int getDevice_type_id() {
        return tableId;
    }

    public void setDevice_type_id(int tableId) {
        this.tableId = tableId;
    }

    /**
     * Returns the tableName field.
     */
    public String getDevice_nick_no() {
        return tableName;
    }

    public void setDevice_nick_no(String tableName) {
        this.tableName = tableName;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getCloud_id() {
        return cloudId;
    }

    public void setCloud_id(long cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * The time is held as an unparsed String.
     */
    public String getLocal_time() {
        return localTime;
    }

    public void setLocal_time(String localTime) {
        this.localTime = localTime;
    }

    public int getTableRegion() {
        return tableRegion;
    }

    public void setTableRegion(int tableRegion) {
        this.tableRegion = tableRegion;
    }
}
