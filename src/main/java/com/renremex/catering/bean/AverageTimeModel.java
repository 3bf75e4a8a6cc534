/*
 * Carries one service's elapsed time together with its table name, table region, cloud id, a
 * description and a timeout flag. Several accessors use snake_case names such as getService_id,
 * getTable_name and getCloud_id over camelCase fields, so bean property names taken from those
 * accessors follow the snake_case form.
 */
package com.renremex.catering.bean;

public class AverageTimeModel {

    /**
     * 服务id
     */
    private String serviceId;

    /**
     * 服务时长
     */
    private long serviceTime;

    /**
     * 餐桌名字
     */
    private String tableName;

    /**
     * 描述
     */
    private String describe="";

    /**
     * Region number of the table, stored as given and 0 until set.
     */
    private int tableRegion;

    /**
     * 是否超过平均时间
     */
    private boolean timeout;

    /**
     * Long id that is 0 until setCloud_id is called.
     */
    private long cloudId;

    public String getService_id() {
        return serviceId;
    }

    public void setService_id(String service_id) {
        this.serviceId = service_id;
    }

    public long getService_time() {
        return serviceTime;
    }

    public void setService_time(long service_time) {
        this.serviceTime = service_time;
    }

    public String getTable_name() {
        return tableName;
    }

    public void setTable_name(String table_name) {
        this.tableName = table_name;
    }

    /**
     * The flag is only stored here; nothing in this class compares serviceTime with an average to
     * set it.
     */
    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public long getCloud_id() {
        return cloudId;
    }

    public void setCloud_id(long cloud_id) {
        this.cloudId = cloud_id;
    }

    /**
     * Starts as an empty string rather than null, so it can be read without a null check unless
     * setDescribe(null) is called.
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getTableRegion() {
        return tableRegion;
    }

    public void setTableRegion(int tableRegion) {
        this.tableRegion = tableRegion;
    }
}
