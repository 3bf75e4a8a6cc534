/*
 * Handles text and audio messages from groups. Either method adds the message to the shared
 * message queue when the caller marks it badgeable. Text content whose JSON type is 1 is also
 * passed raw to the table status helper, and the audio method returns the attachment's url, or an
 * empty string on failure.
 */
package com.renremex.catering.app.nim.filter;

import com.renremex.catering.common.media.MessageQueue;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.utils.LogUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

/**
 * 群消息解析器
 */
public class ParseTeamMessage {

    private static final String TAG = "ParseTeamMessage";
    private static volatile ParseTeamMessage mInstance = null;
    private ParseTeamMessage() {}

    public static ParseTeamMessage getInstance() {
        if (mInstance == null) {
            synchronized (ParseTeamMessage.class) {
                if (mInstance == null) {
                    mInstance = new ParseTeamMessage();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加文字群消息
     * @param imMessage
     */
    public void parseTeamTextMessage(IMMessage imMessage, boolean badgeable) {
        LogUtil.d(TAG, imMessage.getContent());
        try {
            // Queuing happens before the content is parsed, so a badgeable message is queued even
            // when its content is not JSON.
            if (badgeable) {
                MessageQueue.getInstance().addMessageToList(imMessage);
            }
            JSONObject jsonObj = new JSONObject(imMessage.getContent());
            int type = jsonObj.getInt("type");
            if (type == 1) {
                TableStatusHelper.getInstance().setTableStatusMessage(imMessage.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加音频群消息
     * @param imMessage
     */
    public String parseTeamAudioMessage(IMMessage imMessage, boolean badgeable) {
        String audioUrl = "";
        try {
            MsgAttachment msgAttachment = imMessage.getAttachment();
            JSONObject jsonObj = new JSONObject(msgAttachment.toJson(true));
            // Here the attachment is parsed first. A message whose attachment is null or not JSON
            // is never queued, while one lacking only url is queued and returns an empty string.
            if (badgeable) {
                MessageQueue.getInstance().addMessageToList(imMessage);
            }
            audioUrl = jsonObj.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioUrl;
    }
}
