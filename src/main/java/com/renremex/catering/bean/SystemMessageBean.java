package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A system message (a request to join or an answer to one).
 */
public class SystemMessageBean implements Serializable {

    private String fromAccount;
    private int type;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
