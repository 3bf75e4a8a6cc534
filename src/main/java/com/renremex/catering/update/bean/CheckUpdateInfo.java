/*
 * Holds the upgrade check's answer: the new version's name, code, size, release time, notes,
 * download address and force flag. Each has a plain getter and setter. Nothing is checked or
 * defaulted beyond Java's null and zero.
 */
package com.renremex.catering.update.bean;

/**
 * The version data that the upgrade check returns.
 */
public class CheckUpdateInfo {

    private String appName;
    /**
     * The size and the release time are plain text rather than numbers, so no unit or date
     * conversion happens here.
     */
    private String newAppSize;
    /**
     * The version code is numeric and reads 0 until set.
     */
    private int newAppVersionCode;
    private String newAppVersionName;
    private String newAppUpdateDesc;
    private String newAppReleaseTime;
    private String newAppUrl;
    /**
     * The flag is an int rather than a boolean; nothing here interprets it, and it reads 0 until
     * set.
     */
    private int isForceUpdate;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNewAppSize() {
        return newAppSize;
    }

    public void setNewAppSize(String newAppSize) {
        this.newAppSize = newAppSize;
    }

    public int getNewAppVersionCode() {
        return newAppVersionCode;
    }

    public void setNewAppVersionCode(int newAppVersionCode) {
        this.newAppVersionCode = newAppVersionCode;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }

    public void setNewAppVersionName(String newAppVersionName) {
        this.newAppVersionName = newAppVersionName;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public void setNewAppUpdateDesc(String newAppUpdateDesc) {
        this.newAppUpdateDesc = newAppUpdateDesc;
    }

    public String getNewAppReleaseTime() {
        return newAppReleaseTime;
    }

    public void setNewAppReleaseTime(String newAppReleaseTime) {
        this.newAppReleaseTime = newAppReleaseTime;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public void setNewAppUrl(String newAppUrl) {
        this.newAppUrl = newAppUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
