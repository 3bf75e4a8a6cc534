/*
 * Keeps an in-memory list of robot-chat entries that starts with a welcome entry, and can package
 * the whole conversation into one chat message. init resets the list to the welcome entry, and
 * addMessage appends entries. getRobotHistoryMessage turns every entry into a JSON object and
 * wraps them under type 10001. It puts that JSON text into a P2P text message for the given
 * account, with the given name in the remote extension. The message is only built here, not sent.
 */
package com.renremex.catering.app.nim.history;

import com.renremex.catering.bean.RobotMessageBean;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RobotHistoryMessage {

    /**
     * Single shared instance, created lazily in getInstance with double-checked locking.
     */
    private static volatile RobotHistoryMessage mInstance;

    private RobotHistoryMessage() {
    }

    public static RobotHistoryMessage getInstance() {
        if (mInstance == null) {
            synchronized (RobotHistoryMessage.class) {
                if (mInstance == null) {
                    mInstance = new RobotHistoryMessage();
                }
            }
        }
        return mInstance;
    }

    private List<RobotMessageBean> messageList = new ArrayList<>();

    /**
     * Clears any earlier conversation so the welcome entry is always first.
     */
    public void init() {
        messageList.clear();
        messageList.add(new RobotMessageBean().createWelcomeBean());
    }

    public List<RobotMessageBean> getMessageList() {
        return messageList;
    }

    public void addMessage(RobotMessageBean message) {
        messageList.add(message);
    }

    public IMMessage getRobotHistoryMessage(String customerServiceAccount, String customerServiceName) {
        // One or no entries means nothing beyond the welcome entry exists, so no message is built.
        if (messageList.size() <= 1) {
            return null;
        }
        try {
            JSONArray messageListLocal = new JSONArray();
            JSONObject contentMessage;
            // Every entry is exported, the welcome entry included, in insertion order.
            for (RobotMessageBean message : messageList) {
                contentMessage = new JSONObject();
                contentMessage.put("isRobot", message.isRobot());
                contentMessage.put("contentText", message.getContent());
                contentMessage.put("contentVideo", message.getVideoUrl());
                contentMessage.put("contentManual", message.getManualUrl());
                contentMessage.put("localTime", message.getLocalTime());
                messageListLocal.put(contentMessage);
            }

            JSONObject data = new JSONObject();
            data.put("type", 10001);
            data.put("message", messageListLocal);

            Map<String, Object> remote = new HashMap<>();
            remote.put("from_team_nick", customerServiceName);
            IMMessage print = MessageBuilder.createTextMessage(customerServiceAccount, SessionTypeEnum.P2P, data.toString());
            // from_team_nick carries the display name in the remote extension instead of the JSON
            // body.
            print.setRemoteExtension(remote);
            return print;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
