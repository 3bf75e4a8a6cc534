/*
 * Holds one route entry for a device within a business: business id, device id, order, type,
 * parent node, an int routeIp and a String routeId. Each value goes through a plain getter and
 * setter with no checks.
 */
package com.renremex.catering.bean;

public class RouteBean {

    private int bizId;
    private int deviceId;
    /**
     * routeOrder is stored as given, and the class does no sorting by it.
     */
    private int routeOrder;
    private int routeType;
    /**
     * Stored as a String, and the class does not check that it matches any routeId.
     */
    private String routeParentNode;
    /**
     * routeIp is an int, so whatever the caller stores must fit in an int.
     */
    private int routeIp;
    private String routeId;

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getRouteOrder() {
        return routeOrder;
    }

    public void setRouteOrder(int routeOrder) {
        this.routeOrder = routeOrder;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getRouteParentNode() {
        return routeParentNode;
    }

    public void setRouteParentNode(String routeParentNode) {
        this.routeParentNode = routeParentNode;
    }

    public int getRouteIp() {
        return routeIp;
    }

    public void setRouteIp(int routeIp) {
        this.routeIp = routeIp;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
