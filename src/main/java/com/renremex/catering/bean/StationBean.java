/*
 * Holds one station record as seven strings and one int with public getters and setters; there is
 * no constructor, validation or derived value, so each field reads back exactly what was last set,
 * or its Java default until then.
 */
package com.renremex.catering.bean;

public class StationBean {

    /**
     * All string fields start as null and every setter accepts null, so readers must handle null
     * for any field never assigned.
     */
    private String station_name;
    private String station_id;
    private String station_ccid;
    private String station_status;
    private String station_version;
    private String station_firmversion;
    private String store_id;

    /**
     * Being a primitive, station_type reads 0 both when never set and when set to 0, and the two
     * cases cannot be told apart from this object.
     */
    private int station_type;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getStation_ccid() {
        return station_ccid;
    }

    public void setStation_ccid(String station_ccid) {
        this.station_ccid = station_ccid;
    }

    public String getStation_status() {
        return station_status;
    }

    public void setStation_status(String station_status) {
        this.station_status = station_status;
    }

    public String getStation_version() {
        return station_version;
    }

    public void setStation_version(String station_version) {
        this.station_version = station_version;
    }

    public String getStation_firmversion() {
        return station_firmversion;
    }

    public void setStation_firmversion(String station_firmversion) {
        this.station_firmversion = station_firmversion;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getStation_type() {
        return station_type;
    }

    public void setStation_type(int station_type) {
        this.station_type = station_type;
    }
}
