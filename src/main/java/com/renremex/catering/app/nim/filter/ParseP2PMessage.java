/*
 * Handles incoming one-to-one IM messages through a lazily created single instance. parseP2P tells
 * the main screen's handler to refresh unread counts. When the sender's account type is customer
 * service or inner account, it also stores the message in the customer-service history, keyed by
 * sender. parseWhisper keeps only recent messages, marks them read through the NIM message service
 * and queues them. getWhisperMessage and getAudioUrl pull text or an audio link out of message
 * JSON and fall back to an empty string on failure.
 */
package com.renremex.catering.app.nim.filter;

import android.os.Message;

import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.history.CustomerServiceHistoryMessage;
import com.renremex.catering.bean.Message_Bean;
import com.renremex.catering.common.media.MessageQueue;
import com.renremex.catering.ui.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P2P消息处理类
 */
public class ParseP2PMessage {

    private static final String TAG = "ParseP2PMessage";
    private static final boolean DEBUG = true;

    private static ParseP2PMessage mInstance = null;
    private ParseP2PMessage() {}

    public static ParseP2PMessage getInstance() {
        if (mInstance == null) {
            mInstance = new ParseP2PMessage();
        }
        return mInstance;
    }

    /**
     * The unread refresh is posted only when the main screen has published its handler, but the
     * history step runs either way.
     */
    public void parseP2P(IMMessage imMessage) {
        if (MainActivity.handler != null) {
            Message msg = new Message();
            msg.what = MainActivity.MSG_UPDATE_UNREAD;
            MainActivity.handler.sendMessage(msg);
        }
        if (AccountType.getType(imMessage.getFromAccount()) == AccountType.TYPE_CUSTOMER_SERVICE || AccountType.getType(imMessage.getFromAccount()) == AccountType.TYPE_INNER_ACCOUNT) {
            CustomerServiceHistoryMessage.getInstance().addMessage(imMessage.getFromAccount(), imMessage);
        }
    }

    private void parseWhisper(IMMessage imMessage) {
        Date date = new Date();
        MsgTypeEnum msgType = imMessage.getMsgType();
        // Age is current wall-clock time minus the send time in milliseconds. A message sent 90000
        // ms ago passes; one sent 150000 ms ago is dropped without being marked read or queued.
        if ((date.getTime() - imMessage.getTime()) < 120000) { //两分钟内的悄悄话通行
            //将消息设置为已读
            imMessage.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage);
            Message_Bean msgBean = new Message_Bean();
            msgBean.setAccount(imMessage.getFromAccount());
            msgBean.setTime(imMessage.getTime());
            msgBean.setIsP2Pmessage(true);
            // Type code "1" is used for text and "2" for audio; any other message type leaves the
            // bean's type and content unset.
            if (msgType == MsgTypeEnum.text) {
                msgBean.setMessage_type("1");
                msgBean.setMessage_content(getWhisperMessage(imMessage.getContent()));
            } else if (msgType == MsgTypeEnum.audio) {
                msgBean.setMessage_type("2");
                msgBean.setMessage_content(getAudioUrl(imMessage));
            }
            MessageQueue.getInstance().addMessageToList(imMessage);
        }
    }

    /**
     * Expects the text content to be a JSON object with a string field named message; malformed
     * JSON or a missing field yields an empty string.
     */
    public String getWhisperMessage(String imMessage) {
        String whisperMessage = "";
        try {
            JSONObject jsonObj = new JSONObject(imMessage);
            whisperMessage = jsonObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whisperMessage;
    }

    /**
     * Reads the attachment's JSON form and returns its url field. A null attachment, bad JSON or
     * an absent url are all caught by the broad catch and give an empty string.
     */
    public String getAudioUrl(IMMessage imMessage) {
        String audioUrl = "";
        try {
            MsgAttachment msgAttachment = imMessage.getAttachment();
            JSONObject jsonObj = new JSONObject(msgAttachment.toJson(true));
            audioUrl = jsonObj.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioUrl;
    }
}
