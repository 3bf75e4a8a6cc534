package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A base station found on the local network: its address and its ccid.
 */
public class ConfigurationStationNameBean implements Serializable {

    private String ip;
    private String ccid;

    public ConfigurationStationNameBean() {
    }

    public ConfigurationStationNameBean(String ip, String ccid) {
        this.ip = ip;
        this.ccid = ccid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }
}
