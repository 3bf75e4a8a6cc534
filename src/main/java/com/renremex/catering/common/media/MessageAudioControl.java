/*
 * Plays chat voice messages through the shared one-at-a-time player and identifies each message by
 * its uuid.
 */
package com.renremex.catering.common.media;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 聊天列表中语音消息的点击播放：有本地文件放本地文件，否则放附件地址
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    private static MessageAudioControl mInstance;

    private MessageAudioControl() {
    }

    public static synchronized MessageAudioControl getInstance() {
        if (mInstance == null) {
            mInstance = new MessageAudioControl();
        }
        return mInstance;
    }

    @Override
    protected String getAudioSource(IMMessage message) {
        // Every message passed here must carry an AudioAttachment, or the cast throws.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (path != null && new File(path).exists()) {
            return path;
        }
        return attachment.getUrl();
    }

    @Override
    protected boolean isSameItem(IMMessage a, IMMessage b) {
        // A message without a uuid never matches, so tapping it again restarts it instead of
        // stopping it.
        return a.getUuid() != null && a.getUuid().equals(b.getUuid());
    }
}
