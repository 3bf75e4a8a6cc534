/*
 * Carries one chat message for display: the sender account, type and content strings, a long time
 * and a flag for peer-to-peer messages.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A chat message as shown in a message list.
 */
public class Message_Bean implements Serializable {

    private String account;
    private String message_type;
    private String message_content;
    /**
     * A long that reads 0 until setTime is called.
     */
    private long time;
    /**
     * Defaults to false, so a bean built without setIsP2Pmessage counts as not peer-to-peer.
     */
    private boolean isP2Pmessage;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsP2Pmessage() {
        return isP2Pmessage;
    }

    public void setIsP2Pmessage(boolean isP2Pmessage) {
        this.isP2Pmessage = isP2Pmessage;
    }
}
