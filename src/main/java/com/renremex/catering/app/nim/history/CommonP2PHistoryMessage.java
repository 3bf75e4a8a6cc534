/*
 * Keeps one shared, in-memory message history for the peer-to-peer chat with a single current
 * account, and tells a listener when it changes. setCurrentCustomerService resets the list, stores
 * the account and listener, and starts a local query anchored at the current time. An empty local
 * result falls through to a cloud pull. Later calls put older pages in front of the list, append
 * newer messages at the end, or mark one message revoked in place. Every SDK result arrives in a
 * callback that changes the shared list and then calls updateMessage, and usually
 * updateMessageCount.
 */
package com.renremex.catering.app.nim.history;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 历史消息管理
 */
public class CommonP2PHistoryMessage {
    private static final String TAG = "CommonP2PHistoryMessage";
    /**
     * Built lazily; volatile lets the double check in getInstance see a fully built object.
     */
    private static volatile CommonP2PHistoryMessage mInstance;
    /**
     * Page size for every local query and cloud pull in this class.
     */
    private static final int QUERY_MESSAGE_LIMIT = 100;
    /**
     * 消息记录
     */
    private List<IMMessage> mMessageList = new ArrayList<>();
    /**
     * 消息更新监听器
     */
    private CommonP2PHistoryMessageControlListener mMessageControlListener;

    /**
     * 当前会话人员账号
     */
    private String mCurrentAccount = "";


    private CommonP2PHistoryMessage() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static CommonP2PHistoryMessage getInstance() {
        if (mInstance == null) {
            synchronized (CommonP2PHistoryMessage.class) {
                if (mInstance == null) {
                    mInstance = new CommonP2PHistoryMessage();
                }
            }
        }
        return mInstance;
    }

    /**
     * Marks the first message whose uuid matches as revoked by setting revokeMessageStatus=true in
     * its local extension. The message stays in the list, and the listener redraws through
     * updateMessage(false). Nothing happens before an account and listener are set, or when no
     * uuid matches.
     */
    public void revokeMessage(String messageId) {
        if (mCurrentAccount.isEmpty() || mMessageControlListener == null) {
            return;
        }
        for (int i = 0; i < mMessageList.size(); i++) {
            IMMessage message = mMessageList.get(i);
            if (message.getUuid().equals(messageId)) {
                // Reuses the existing local extension so its other keys survive, or starts a new
                // map when there is none.
                Map<String, Object> localExtention = message.getLocalExtension() == null ? new HashMap<>() : message.getLocalExtension();
                localExtention.put("revokeMessageStatus", true);
                // Set back explicitly so a newly created map is attached to the message.
                message.setLocalExtension(localExtention);
                mMessageControlListener.updateMessage(false);
                break;
            }
        }
    }

    /**
     * Appends an incoming message only when it belongs to the current account. updateMessage(true)
     * is the only call in this class that flags a new message. Messages for other accounts, or
     * ones that arrive before a session is set, are dropped.
     */
    public void addMessage(String account, IMMessage message) {
        if (mCurrentAccount.isEmpty()
                || mMessageControlListener == null) {
            return;
        }
        if (account.equals(mCurrentAccount)) {
            mMessageList.add(message);
            mMessageControlListener.updateMessage(true);
        }
    }

    /**
     * Order matters: the list is cleared and the account stored before the query starts, because
     * the callbacks compare their session id with mCurrentAccount and drop results for an account
     * that is no longer current.
     */
    public void setCurrentCustomerService(String account, CommonP2PHistoryMessageControlListener listener) {
        mMessageList.clear();
        mCurrentAccount = account;
        mMessageControlListener = listener;
        queryMessageList(mCurrentAccount);
    }

    public String getCurrentAccount() {
        return mCurrentAccount;
    }

    /**
     * 历史消息
     */
    public List<IMMessage> getCurrentHistoryMessage() {
        // Returns the live list rather than a copy, so callers see later insertions and revoke
        // marks. Messages run oldest first, because older pages go in at index 0 and newer ones
        // are appended.
        return mMessageList;
    }


    /**
     * With an empty list this repeats the initial query; otherwise it anchors on the first, oldest
     * message and asks for older ones.
     */
    public void queryMoreMessage() {
        Log.i(TAG, "queryMoreMessage");
        if (mMessageList.size() == 0) {
            queryMessageList(mCurrentAccount);
        } else {
            queryMessageList(mMessageList.get(0), QueryDirectionEnum.QUERY_OLD);
        }
    }

    public void queryNewMessage() {
        Log.i(TAG, "queryNewMessage");
        if (mMessageList.size() > 0) {
            // The size check is required: getLastValidMessage reads an index before the start of
            // an empty list.
            queryNewMessageList(getLastValidMessage(), QueryDirectionEnum.QUERY_NEW);
        } else {
            if (!mCurrentAccount.isEmpty()) {
                queryMessageList(mCurrentAccount);
            }
        }
    }

    /**
     * Walks backward and returns the newest message not marked revoked, meaning its local
     * extension is missing, lacks revokeMessageStatus, or holds false. Example: [a, b, c] with c
     * revoked returns b. If every message is revoked, the newest is returned anyway. Requires a
     * non-empty list.
     */
    public IMMessage getLastValidMessage() {
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            IMMessage message = mMessageList.get(i);
            Map<String, Object> localExtention = message.getLocalExtension();
            if (localExtention == null || localExtention.get("revokeMessageStatus") == null) {
                return message;
            }
            if (!(boolean) localExtention.get("revokeMessageStatus")) {
                return message;
            }
        }
        return mMessageList.get(mMessageList.size() - 1);
    }

    /**
     * 查询消息历史
     *
     * @param sessionId
     */
    private void queryMessageList(String sessionId) {
        //刷新，拉取最新的消息记录。
        //先查询本地消息记录
        IMMessage imMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, System.currentTimeMillis());
        // The anchor is an empty message stamped now, so QUERY_OLD returns up to 100 local
        // messages sent before this moment.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Drops the result if the account changed while the query ran, so a late
                        // reply cannot mix two chats.
                        if (!sessionId.equals(mCurrentAccount)) {
                            return;
                        }
                        // With no local history the cloud pull starts, but the listener is still
                        // notified at once with a count of 0. The pull's callback notifies again
                        // when its messages arrive.
                        if (param.size() == 0) {
                            //云端拉取消息
                            pullMessageHistoryEx(sessionId);
                        } else {
                            // Local results are appended in the order returned; only cloud results
                            // are sorted.
                            mMessageList.addAll(param);
                        }
                        mMessageControlListener.updateMessage(false);
                        mMessageControlListener.updateMessageCount(param.size());
                    }

                    // Failures of this first query notify the listener so the refresh can end.
                    @Override
                    public void onFailed(int code) {
                        mMessageControlListener.updateMessage(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mMessageControlListener.updateMessage(false);

                    }
                });
    }

    /**
     * Pages from an existing anchor message, for example the oldest message with QUERY_OLD. No
     * account check is made on the result.
     */
    private void queryMessageList(IMMessage imMessage, QueryDirectionEnum direction) {
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, direction, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Nothing more in local storage, so the same anchor is used to pull from
                        // the cloud; only that pull notifies the listener.
                        if (param.size() == 0) {
                            pullMessageHistoryEx(imMessage);
                        } else {
                            //加入消息列表
                            if (mMessageList.size() == 0) {
                                mMessageList.addAll(param);
                            } else {
                                // The older page goes in front of the existing messages, keeping
                                // the list oldest first.
                                mMessageList.addAll(0, param);
                            }
                            mMessageControlListener.updateMessage(false);
                            mMessageControlListener.updateMessageCount(param.size());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        mMessageControlListener.updateMessage(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mMessageControlListener.updateMessage(false);
                    }
                });
    }

    /**
     * Appends messages newer than the anchor. An empty result changes nothing and sends no
     * notification, and updateMessageCount is never called from here.
     */
    private void queryNewMessageList(IMMessage imMessage, QueryDirectionEnum direction) {
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, direction, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        //加入消息列表
                        if (param.size() > 0) {
                            mMessageList.addAll(param);
                            mMessageControlListener.updateMessage(false);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        mMessageControlListener.updateMessage(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mMessageControlListener.updateMessage(false);
                    }
                });
    }

    private void pullMessageHistoryEx(String sessionId) {
        IMMessage imMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, System.currentTimeMillis()); // 起始时间点
        int limit = QUERY_MESSAGE_LIMIT; // 每页限制条数
        boolean syncCloud = true;
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, limit, syncCloud)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        if (!sessionId.equals(mCurrentAccount)) {
                            return;
                        }
                        // Sorted ascending by time so the list stays oldest first.
                        sort(param);
                        //加入消息列表
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(param);
                        } else {
                            // Inserting from the last element down to index 0 keeps the batch
                            // ascending ahead of the existing items. Example: batch [t1, t2, t3]
                            // before [t5]: t3, then t2, then t1 go to the front, giving [t1, t2,
                            // t3, t5].
                            for (int i = param.size() - 1; i >= 0; i--) {
                                mMessageList.add(0, param.get(i));
                            }
                        }
                        mMessageControlListener.updateMessage(false);
                        mMessageControlListener.updateMessageCount(param.size());
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("pullMessageHistoryEx", "onFailed:" + code);
                        mMessageControlListener.updateMessage(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mMessageControlListener.updateMessage(false);
                    }
                });
    }

    /**
     * Cloud pull from an existing anchor. Unlike the session-id overload, it does not compare the
     * account before changing the list.
     */
    private void pullMessageHistoryEx(IMMessage imMessage) {
        int limit = QUERY_MESSAGE_LIMIT; // 每页限制条数
        boolean syncCloud = true;
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, limit, syncCloud)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        sort(param);
                        //加入消息列表
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(param);
                        } else {
                            for (int i = param.size() - 1; i >= 0; i--) {
                                mMessageList.add(0, param.get(i));
                            }
                        }
                        mMessageControlListener.updateMessage(false);
                        mMessageControlListener.updateMessageCount(param.size());
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("pullMessageHistoryEx", "onFailed:" + code);
                        mMessageControlListener.updateMessage(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mMessageControlListener.updateMessage(false);
                    }
                });
    }


    /**
     * Accepts only audio or text messages at most seven days old: 7*24*60*60*1000 = 604,800,000
     * ms, which still fits in an int. Example: a text sent eight days ago is rejected, and an
     * image of any age is rejected.
     */
    private boolean talkMessageFilter(IMMessage iMMessage) {
        if (iMMessage.getMsgType() == MsgTypeEnum.audio || iMMessage.getMsgType() == MsgTypeEnum.text) {
            //消息不在时间范围内，过滤掉。
            if ((System.currentTimeMillis() - iMMessage.getTime()) <= 7 * 24 * 60 * 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts in place by getTime ascending using the sign of the difference. Collections.sort is
     * stable, so messages with equal times keep their returned order.
     */
    private void sort(List<IMMessage> messages) {
        Collections.sort(messages, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage o1, IMMessage o2) {
                if (o1.getTime() - o2.getTime() > 0) {
                    return 1;
                } else if (o1.getTime() - o2.getTime() < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }


    private boolean talkMessageFilter2(IMMessage iMMessage) {
        return iMMessage.getMsgType() == MsgTypeEnum.audio || iMMessage.getMsgType() == MsgTypeEnum.text;
    }

    /**
     * 只保留七天内的语音和文字消息
     *
     * @param messages
     * @return
     */
    private List<IMMessage> talkMessageFilter(List<IMMessage> messages) {
        // Removes through the iterator, so the list passed in is filtered as it is walked, and the
        // same object is returned.
        Iterator<IMMessage> it = messages.iterator();

        while (it.hasNext()) {
            if (!talkMessageFilter(it.next())) {
                it.remove();
            }
        }
        return messages;
    }

    /**
     * 只保留语音和文字消息
     *
     * @param messages
     * @return
     */
    private List<IMMessage> talkMessageFilter2(List<IMMessage> messages) {
        // Same in-place removal, but keeps every audio and text message whatever its age.
        Iterator<IMMessage> it = messages.iterator();

        while (it.hasNext()) {
            if (!talkMessageFilter2(it.next())) {
                it.remove();
            }
        }
        return messages;
    }


    /**
     * 消息状态监听器
     */
    public interface CommonP2PHistoryMessageControlListener {
        /**
         * 更新消息
         *
         * @param isNewMessage 是否新消息
         */
        void updateMessage(boolean isNewMessage);


        /**
         * 更新消息条数
         *
         * @param messageCount 本次加载的消息条数
         */
        void updateMessageCount(int messageCount);

    }

}
