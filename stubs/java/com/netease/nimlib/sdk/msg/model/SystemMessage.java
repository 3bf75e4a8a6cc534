// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

/** A request to the logged-in account (a friend request, a team application). */
public class SystemMessage implements Serializable {
    private long messageId;
    private SystemMessageType type;
    private String fromAccount;
    private String targetId;
    private String content;
    private long time;
    /**
     * The SDK's SystemMessage also keeps a handling status (passed, declined, ignored), but this
     * stub keeps none, only this unread flag, which starts true.
     */
    private boolean unread = true;

    public SystemMessage(long messageId, SystemMessageType type, String fromAccount, String targetId,
                         String content, long time) {
        this.messageId = messageId;
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
        this.content = content;
        this.time = time;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
