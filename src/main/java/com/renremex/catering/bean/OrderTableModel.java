package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A table of a third-party ordering system and the own table it is matched with (deviceId, empty when none).
 */
public class OrderTableModel implements Serializable {

    private String tblId;
    private String tblName;
    private String deviceId;

    public String getTblId() {
        return tblId;
    }

    public String getTblName() {
        return tblName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
