/*
 * Passes incoming messages to the speaker on one background daemon thread. addMessageToList
 * appends under a lock on the list and starts the thread only when none is running. The loop takes
 * one message at a time, waits in 200 ms steps while the shared play status is set, and sets that
 * status before handing each message on. Whoever plays resets the status when done, which also
 * orders this queue against tap-to-play audio. The loop ends when it finds the list empty.
 */
package com.renremex.catering.common.media;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renremex.catering.app.nim.MsgFilter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.utils.LogUtil;

import java.util.LinkedList;

/**
 * 待播报消息队列：收到的文字和语音消息按到达顺序一条一条地经 Speaker 播放，
 * 上一条播完（播放状态复位）才放下一条。
 */
public class MessageQueue {
    private static final String TAG = "MessageQueue";
    /** How often the queue looks again while something is playing or recording. */
    private static final long WAIT_INTERVAL = 200;

    private static MessageQueue mInstance;
    private final LinkedList<IMMessage> mList = new LinkedList<>();
    private boolean isRunning = false;

    private MessageQueue() {
    }

    public static synchronized MessageQueue getInstance() {
        if (mInstance == null) {
            mInstance = new MessageQueue();
        }
        return mInstance;
    }

    /**
     * 加入一条待播报消息
     */
    public void addMessageToList(IMMessage imMessage) {
        synchronized (mList) {
            mList.add(imMessage);
            // isRunning is read and set under the same lock the loop holds when it clears the flag
            // on an empty list. A message added just as the loop ends is therefore either seen by
            // that loop or starts a new thread.
            if (isRunning) {
                return;
            }
            isRunning = true;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                playLoop();
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private void playLoop() {
        while (true) {
            synchronized (mList) {
                if (mList.isEmpty()) {
                    isRunning = false;
                    return;
                }
            }
            // For example, while A is being spoken the status is true; B arrives and waits here,
            // checked every 200 ms, until Speaker resets the status.
            if (NimMessageProvider.getInstance().getPlayStatus()) {
                try {
                    Thread.sleep(WAIT_INTERVAL);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop and clears the flag, so the next added message
                    // starts a new thread.
                    synchronized (mList) {
                        isRunning = false;
                    }
                    return;
                }
                continue;
            }
            IMMessage message;
            synchronized (mList) {
                message = mList.poll();
            }
            // Set before play, so the next pass waits until this message has finished; a play that
            // throws resets it at once.
            NimMessageProvider.getInstance().setPlayStatus(true);
            try {
                play(message);
            } catch (Exception e) {
                e.printStackTrace();
                NimMessageProvider.getInstance().setPlayStatus(false);
            }
        }
    }

    /**
     * Speaker resets the play status when the message has been played.
     */
    private void play(IMMessage message) {
        boolean isP2P = message.getSessionType() == SessionTypeEnum.P2P;
        String nickname = TextUtils.isEmpty(message.getFromNick()) ? message.getFromAccount() : message.getFromNick();
        if (message.getMsgType() == MsgTypeEnum.text) {
            String text = isP2P ? MsgFilter.filter(message) : MsgFilter.filterTtsText(message);
            if (TextUtils.isEmpty(text)) {
                // Nothing is left to say after filtering, so the status is reset here and the loop
                // moves on.
                NimMessageProvider.getInstance().setPlayStatus(false);
                return;
            }
            Speaker.getInstance().speak(text, message.getFromAccount(), nickname, isP2P);
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            String url = ((AudioAttachment) message.getAttachment()).getUrl();
            if (isP2P) {
                Speaker.getInstance().playP2PAudio(url, nickname);
            } else {
                Speaker.getInstance().play(url, message.getFromAccount(), nickname);
            }
        } else {
            LogUtil.d(TAG, "not played: " + message.getMsgType());
            NimMessageProvider.getInstance().setPlayStatus(false);
        }
    }
}
