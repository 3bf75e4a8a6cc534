/*
 * Holds one phone address-book contact as an id and a display name, both strings.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A contact of the phone's address book.
 */
public class SimContactBean implements Serializable {

    /**
     * A String id, so two ids match only by equals, not by ==.
     */
    private String contact_id;
    private String contact_name;

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }
}
