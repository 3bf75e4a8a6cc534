package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A base station and whether it is bound already.
 */
public class LinkStationBean implements Serializable {

    private String ccid;
    private String station_status;

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getStation_status() {
        return station_status;
    }

    public void setStation_status(String station_status) {
        this.station_status = station_status;
    }
}
