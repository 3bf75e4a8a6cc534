// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MsgService {
    /** Revoking is refused (508) for messages older than this. */
    private static final long REVOKE_PERIOD = 7L * 24 * 60 * 60 * 1000;

    /**
     * Sends a message from the logged-in account: an attached file is uploaded first, the message
     * is stored, its status set (success, or fail when not logged in or not a member of the team)
     * and handed to the message-status observers.
     */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        NimServer server = NimServer.get();
        String me = server.getAccount();
        msg.setFromAccount(me);
        msg.setTime(System.currentTimeMillis());
        int code = ResponseCode.RES_SUCCESS;
        if (me == null) {
            code = ResponseCode.RES_ETIMEOUT;
        } else if (msg.getSessionType() == SessionTypeEnum.Team) {
            List<TeamMember> members = server.teamMembers(msg.getSessionId());
            boolean member = false;
            if (members != null) {
                for (TeamMember m : members) {
                    member |= m.getAccount().equals(me);
                }
            }
            if (!member) {
                code = ResponseCode.RES_TEAM_ENACCESS;
            }
        }
        if (code == ResponseCode.RES_SUCCESS && msg.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) msg.getAttachment();
            if (a.getUrl() == null && a.getPath() != null) {
                String url = NosService.store(new File(a.getPath()));
                if (url == null) {
                    code = ResponseCode.RES_ENONEXIST;
                    msg.setAttachStatus(AttachStatusEnum.fail);
                } else {
                    a.setUrl(url);
                    msg.setAttachStatus(AttachStatusEnum.transferred);
                }
            }
        }
        msg.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        if (!resend || !server.messagesOf(me).contains(msg)) {
            server.storeSent(msg);
        }
        NimServer.notifyAll(server.msgStatusObservers, msg);
        return code == ResponseCode.RES_SUCCESS ? InvocationFuture.<Void>success(null) : InvocationFuture.<Void>failed(code);
    }

    /** Sends a custom notification to an account or a team; nothing is stored. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        NimServer server = NimServer.get();
        if (server.getAccount() == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        notification.setFromAccount(server.getAccount());
        notification.setTime(System.currentTimeMillis());
        server.sentNotifications.add(notification);
        return InvocationFuture.success(null);
    }

    /** The messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) it, at most limit. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        List<IMMessage> found = select(anchor, direction, Long.MIN_VALUE, limit, null);
        order(found, asc);
        return InvocationFuture.success(found);
    }

    /** From the cloud: up to limit messages older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        List<IMMessage> found = select(anchor, QueryDirectionEnum.QUERY_OLD, Long.MIN_VALUE, limit, null);
        order(found, false);
        return InvocationFuture.success(found);
    }

    /**
     * From the cloud: messages between the anchor and toTime in the given direction (newest first
     * for QUERY_OLD, oldest first for QUERY_NEW). A toTime on the wrong side of the anchor sets no
     * bound.
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                 QueryDirectionEnum direction, boolean persist) {
        return pullMessageHistoryExType(anchor, toTime, limit, direction, null, persist);
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                                     QueryDirectionEnum direction,
                                                                     MsgTypeEnum[] types, boolean persist) {
        List<IMMessage> found = select(anchor, direction, toTime, limit, types);
        order(found, direction == QueryDirectionEnum.QUERY_NEW);
        return InvocationFuture.success(found);
    }

    private static void order(List<IMMessage> list, boolean asc) {
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        if (!asc) {
            Collections.reverse(list);
        }
    }

    /**
     * The session's messages on one side of the anchor: by position when the anchor is a stored
     * message, else by its time; the limit nearest ones.
     */
    private static List<IMMessage> select(IMMessage anchor, QueryDirectionEnum direction, long toTime, int limit,
                                          MsgTypeEnum[] types) {
        NimServer server = NimServer.get();
        List<IMMessage> session = new ArrayList<>();
        for (IMMessage m : server.messagesOf(server.getAccount())) {
            if (m.getSessionType() == anchor.getSessionType() && m.getSessionId().equals(anchor.getSessionId())
                    && (types == null || Arrays.asList(types).contains(m.getMsgType()))) {
                session.add(m);
            }
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        boolean bounded = old ? toTime < anchor.getTime() : toTime > anchor.getTime();
        int at = -1;
        for (int i = 0; i < session.size(); i++) {
            if (session.get(i).isTheSame(anchor)) {
                at = i;
            }
        }
        List<IMMessage> side = new ArrayList<>();
        for (int i = 0; i < session.size(); i++) {
            IMMessage m = session.get(i);
            boolean in;
            if (at >= 0) {
                in = old ? i < at : i > at;
            } else {
                in = old ? m.getTime() <= anchor.getTime() : m.getTime() > anchor.getTime();
            }
            if (in && bounded) {
                in = old ? m.getTime() >= toTime : m.getTime() <= toTime;
            }
            if (in) {
                side.add(m);
            }
        }
        if (limit > 0 && side.size() > limit) {
            side = old ? new ArrayList<>(side.subList(side.size() - limit, side.size()))
                    : new ArrayList<>(side.subList(0, limit));
        }
        return side;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success(NimServer.get().recentsOfMe());
    }

    public void deleteRecentContact(RecentContact recent) {
        NimServer.get().removeRecent(recent);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer server = NimServer.get();
        RecentContact r = server.recent(account, sessionType);
        if (r != null && r.getUnreadCount() > 0) {
            r.setUnreadCount(0);
            server.recentChanged(r);
        }
    }

    /**
     * The session the user has open: its unread count is cleared and its new messages are not
     * counted. MSG_CHATTING_ACCOUNT_ALL / NONE as account leave no session open.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimServer server = NimServer.get();
        if (account == null || MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            server.chattingAccount = null;
            server.chattingType = null;
            return;
        }
        server.chattingAccount = account;
        server.chattingType = sessionType;
        clearUnreadCount(account, sessionType);
    }

    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Revokes a sent message; 508 when it is older than the revoke period. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (System.currentTimeMillis() - message.getTime() > REVOKE_PERIOD) {
            return InvocationFuture.failed(ResponseCode.RES_REVOKE_TIMEOUT);
        }
        NimServer.notifyAll(NimServer.get().revokeObservers, message);
        return InvocationFuture.success(null);
    }

    /**
     * Downloads the attachment from its url into the IM's files and sets its path; the attach
     * status (transferred or fail) goes to the message-status observers.
     */
    public AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb) {
        NimServer server = NimServer.get();
        boolean ok = false;
        if (msg.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) msg.getAttachment();
            if (a.getUrl() != null && !a.getUrl().isEmpty()) {
                msg.setAttachStatus(AttachStatusEnum.transferring);
                File dst = new File(new File(server.getFilesDir(), "download"), msg.getUuid()
                        + (a.getExtension() == null ? "" : "." + a.getExtension()));
                dst.getParentFile().mkdirs();
                try (InputStream in = new URL(a.getUrl()).openStream(); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    a.setPath(dst.getPath());
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        msg.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        NimServer.notifyAll(server.msgStatusObservers, msg);
        return AbortableFuture.of(ok ? InvocationFuture.<Void>success(null) : InvocationFuture.<Void>failed(ResponseCode.RES_ENONEXIST));
    }

    /** Keeps the message's changed status (read, ...) in the store. */
    public void updateIMMessageStatus(IMMessage message) {
        NimServer server = NimServer.get();
        for (IMMessage m : server.messagesOf(server.getAccount())) {
            if (m.isTheSame(message) && m != message) {
                m.setStatus(message.getStatus());
            }
        }
    }
}
