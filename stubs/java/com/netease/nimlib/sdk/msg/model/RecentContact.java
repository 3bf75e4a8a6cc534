// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** A session in the recent list: its last message and how many received messages are unread. */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private MsgStatusEnum msgStatus;
    private long time;
    private int unreadCount;

    /**
     * The SDK's RecentContact is an interface that the SDK fills in, while this stub is a plain
     * class whose fields change only through update and setUnreadCount.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** Takes the session's newest message. */
    public void update(IMMessage last) {
        this.fromAccount = last.getFromAccount();
        this.content = last.getContent();
        this.recentMessageId = last.getUuid();
        this.msgType = last.getMsgType();
        this.msgStatus = last.getStatus();
        this.time = last.getTime();
    }
}
