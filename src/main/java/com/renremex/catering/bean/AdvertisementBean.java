package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An advertisement picture of a store.
 */
public class AdvertisementBean implements Serializable {

    private int id;
    private String advUrl;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
