/*
 * Builds a version and identity record by parsing a JSON text in the constructor, which reads
 * eight keys in a fixed order into fields that otherwise keep their empty-string or zero defaults.
 * Parse failures are printed and swallowed, so a constructed object may be only partly filled and
 * the caller gets no signal of it.
 */
package com.renremex.catering.bean;

import org.json.JSONObject;

public class StationVersionBean {
    private String stationVersion = "";    //基站通信模块版本号
    private String firmwareVersion = "";    //基站固件版本
    private String hardwareVersion = "";    //基站硬件版本号
    private String bootloderVersion = "";    //基站启动程序版本
    private String ccid = "";        //基站对应的ccid
    /**
     * 基站MAC 地址
     */
    private String macAddress = "";
    /**
     * 硬件类型
     */
    private int hardwareType = 0;
    private String otaVersion = "";

    /**
     * Three JSON keys differ from the fields they fill: anchorVersion goes to stationVersion,
     * subsystemVersion to firmwareVersion and bootloaderVersion to bootloderVersion.
     */
    public StationVersionBean(String result) {

        // getString and getInt throw when a key is absent, and the first throw skips every later
        // setter; for example, if macAddress is missing, the five earlier fields are set while
        // macAddress, otaVersion and hardwareType keep "", "" and 0.
        try {
            JSONObject json = new JSONObject(result);
            setStationVersion(json.getString("anchorVersion"));
            setFirmwareVersion(json.getString("subsystemVersion"));
            setHardwareVersion(json.getString("hardwareVersion"));
            setBootloderVersion(json.getString("bootloaderVersion"));
            setCcid(json.getString("ccid"));
            setMacAddress(json.getString("macAddress"));
            setOtaVersion(json.getString("otaVersion"));
            setHardwareType(json.getInt("hardwareType"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getBootloderVersion() {
        return bootloderVersion;
    }

    public void setBootloderVersion(String bootloderVersion) {
        this.bootloderVersion = bootloderVersion;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getStationVersion() {
        return stationVersion;
    }

    public void setStationVersion(String stationVersion) {
        this.stationVersion = stationVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getHardwareType() {
        return hardwareType;
    }

    public void setHardwareType(int hardwareType) {
        this.hardwareType = hardwareType;
    }

    public String getOtaVersion() {
        return otaVersion;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }
}
