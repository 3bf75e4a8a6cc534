// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Builds messages from the logged-in account, ready for MsgService.sendMessage. */
public class MessageBuilder {
    private static IMMessage create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        IMMessage m = new IMMessage(sessionId, type, msgType);
        m.setFromAccount(NimServer.get().getAccount());
        return m;
    }

    /** An anchor for history queries: no content, stamped with the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip);
    }

    private static <T extends FileAttachment> T fill(T a, File file, String displayName) {
        a.setPath(file.getPath());
        a.setSize(file.length());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            a.setExtension(name.substring(dot + 1));
        }
        a.setDisplayName(displayName);
        return a;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.image);
        ImageAttachment a = fill(new ImageAttachment(), file, displayName);
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getPath(), o);
        a.setWidth(Math.max(o.outWidth, 0));
        a.setHeight(Math.max(o.outHeight, 0));
        m.setAttachment(a);
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.video);
        VideoAttachment a = fill(new VideoAttachment(), file, displayName);
        a.setDuration(duration);
        a.setWidth(width);
        a.setHeight(height);
        m.setAttachment(a);
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.audio);
        AudioAttachment a = fill(new AudioAttachment(), file, null);
        a.setDuration(duration);
        m.setAttachment(a);
        return m;
    }
}
