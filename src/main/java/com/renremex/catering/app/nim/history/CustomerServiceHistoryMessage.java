/*
 * Keeps the shared, in-memory message history for the chat with one customer service account, and
 * notifies a listener after each change. setCurrentCustomerService clears the list, stores the
 * account and listener, and loads the newest page of up to 30 messages from local storage, or from
 * the cloud when local storage is empty. Older pages go in front of the list, while new messages
 * and newer query results are appended, so the list stays oldest first. Revoked messages stay in
 * the list, marked in their local extension. getCurrentWorkTeamImageMessage returns the image
 * messages from this list.
 */
package com.renremex.catering.app.nim.history;

import android.text.TextUtils;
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
import java.util.List;
import java.util.Map;

public class CustomerServiceHistoryMessage {
    private static final String TAG = "CustomerServiceHistory";
    /**
     * Created lazily; volatile makes the double-checked locking in getInstance publish a fully
     * built object.
     */
    private static volatile CustomerServiceHistoryMessage mInstance;
    /**
     * Page size for each local query and cloud pull here, smaller than the peer-to-peer history's
     * 100.
     */
    private static final int QUERY_MESSAGE_LIMIT = 30;
    /**
     * 消息记录
     */
    private List<IMMessage> mMessageList = new ArrayList<>();
    /**
     * 消息更新监听器
     */
    private CustomerServiceMessageControlListener mMessageControlListener;

    /**
     * 当前客服账号
     */
    private String mCustomerServiceAccount = "";


    private CustomerServiceHistoryMessage() {
    }

    /**
     * The inner null check under the lock keeps two threads that both saw null from each creating
     * an instance.
     */
    public static CustomerServiceHistoryMessage getInstance() {
        if (mInstance == null) {
            synchronized (CustomerServiceHistoryMessage.class) {
                if (mInstance == null) {
                    mInstance = new CustomerServiceHistoryMessage();
                }
            }
        }
        return mInstance;
    }

    /**
     * Marks only the first message with a matching uuid by setting revokeMessageStatus=true in its
     * local extension, then redraws with updateMessage(false). Does nothing before an account and
     * listener are set.
     */
    public void revokeMessage(String messageId) {
        if (mCustomerServiceAccount.isEmpty()
                || mMessageControlListener == null) {
            return;
        }
        for (int i = 0; i < mMessageList.size(); i++) {
            IMMessage message = mMessageList.get(i);
            if (message.getUuid().equals(messageId)) {
                // Keeps any existing extension keys; a new map is made only when the message has
                // none.
                Map<String, Object> localExtention = message.getLocalExtension() == null ? new HashMap<>() : message.getLocalExtension();
                localExtention.put("revokeMessageStatus", true);
                message.setLocalExtension(localExtention);
                mMessageControlListener.updateMessage(false);
                break;
            }
        }
    }

    /**
     * Only messages from the current account are appended; updateMessage(true) tells the listener
     * a new message arrived.
     */
    public void addMessage(String account, IMMessage message) {
        if (mCustomerServiceAccount.isEmpty()
                || mMessageControlListener == null) {
            return;
        }
        if (account.equals(mCustomerServiceAccount)) {
            mMessageList.add(message);
            mMessageControlListener.updateMessage(true);
        }
    }

    /**
     * Appends without comparing accounts, so the caller must know the message belongs to this
     * chat; it is still ignored before a session is set.
     */
    public void addMessage(IMMessage message) {
        if (mCustomerServiceAccount.isEmpty() || mMessageControlListener == null) {
            return;
        }
        mMessageList.add(message);
        mMessageControlListener.updateMessage(true);
    }

    /**
     * The account is stored before the query starts because the query callbacks compare against it
     * and drop results for an account that has since been replaced.
     */
    public void setCurrentCustomerService(String account, CustomerServiceMessageControlListener listener) {
        mMessageList.clear();
        mCustomerServiceAccount = account;
        mMessageControlListener = listener;
        queryMessageList(mCustomerServiceAccount);
    }

    public String getCurrentAccount() {
        return mCustomerServiceAccount;
    }

    /**
     * 历史消息
     */
    public List<IMMessage> getCurrentHistoryMessage() {
        // The live list, not a copy; later loads and revoke marks show through it.
        return mMessageList;
    }

    /**
     * 工作台获取聊天图片
     *
     * @return
     */
    public List<IMMessage> getCurrentWorkTeamImageMessage() {
        // Builds a new list of only image messages, in the same oldest-first order as the history.
        List<IMMessage> imMessages = new ArrayList<>();
        for (int i = 0; i < mMessageList.size(); i++) {
            if (mMessageList.get(i).getMsgType() == MsgTypeEnum.image) {
                imMessages.add(mMessageList.get(i));
            }
        }
        return imMessages;
    }

    public void queryMoreMessage() {
        Log.i(TAG, "queryMoreMessage");
        // With nothing loaded, repeats the first-page query; otherwise pages older than the first,
        // oldest message.
        if (mMessageList.size() == 0) {
            queryMessageList(mCustomerServiceAccount);
        } else {
            queryMessageList(mMessageList.get(0), QueryDirectionEnum.QUERY_OLD);
        }
    }

    public void queryNewMessage() {
        Log.i(TAG, "queryNewMessage");
        // getLastValidMessage needs a non-empty list, so the empty case instead reloads the first
        // page, and only when an account is set.
        if (mMessageList.size() > 0) {
            queryNewMessageList(getLastValidMessage(), QueryDirectionEnum.QUERY_NEW);
        } else {
            if (!mCustomerServiceAccount.isEmpty()) {
                queryMessageList(mCustomerServiceAccount);
            }
        }
    }

    /**
     * Returns the newest message whose revokeMessageStatus is missing or false, scanning from the
     * end. Example: with [a, b, c] and both b and c revoked, it returns a. When all are revoked,
     * the newest is returned.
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
     * @param customerServiceAccount
     */
    private void queryMessageList(String customerServiceAccount) {
        //刷新，拉取最新的消息记录。
        //先查询本地消息记录
        IMMessage imMessage = MessageBuilder.createEmptyMessage(customerServiceAccount, SessionTypeEnum.P2P, System.currentTimeMillis());
        // An empty message stamped with the current time is the anchor, so QUERY_OLD yields up to
        // 30 local messages older than now.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // TextUtils.equals also copes with null accounts; a reply for an account
                        // that is no longer current is ignored.
                        if (!TextUtils.equals(customerServiceAccount, mCustomerServiceAccount)) {
                            return;
                        }
                        // An empty local result starts a cloud pull, yet the code below still
                        // notifies at once with count 0; the pull notifies again on its own
                        // result.
                        if (param.size() == 0) {
                            //云端拉取消息
                            pullMessageHistoryEx(customerServiceAccount);
                        } else {
                            mMessageList.addAll(param);
                        }
                        mMessageControlListener.updateMessage(false);
                        mMessageControlListener.updateMessageCount(param.size());
                    }

                    // These failure paths notify the listener so it stops waiting.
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
     * Used for paging with an anchor message; the result is not checked against the current
     * account.
     */
    private void queryMessageList(IMMessage imMessage, QueryDirectionEnum direction) {
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, direction, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        if (param.size() == 0) {
                            // Local storage has nothing beyond the anchor, so the cloud pull from
                            // that same anchor takes over, and only it notifies the listener.
                            pullMessageHistoryEx(imMessage);
                        } else {
                            //加入消息列表
                            if (mMessageList.size() == 0) {
                                mMessageList.addAll(param);
                            } else {
                                // Prepends the older page so existing, newer messages stay after
                                // it.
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
     * New messages go at the end; an empty result sends no update, and no count is reported.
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

    private void pullMessageHistoryEx(String customerServiceAccount) {
        // Anchored at now, so the pull fetches the newest page from the cloud for a session with
        // no local history.
        IMMessage imMessage = MessageBuilder.createEmptyMessage(customerServiceAccount, SessionTypeEnum.P2P, System.currentTimeMillis()); // 起始时间点
        int limit = QUERY_MESSAGE_LIMIT; // 每页限制条数
        boolean syncCloud = true;
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, limit, syncCloud)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        if (!TextUtils.equals(customerServiceAccount, mCustomerServiceAccount)) {
                            return;
                        }
                        // Cloud results are sorted ascending by time before insertion so the list
                        // keeps its oldest-first order.
                        sort(param);
                        //加入消息列表
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(param);
                        } else {
                            // Inserting the sorted batch from its end at index 0 keeps it
                            // ascending in front of existing items. Example: [t1, t2] before [t4]
                            // becomes [t1, t2, t4].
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
     * Pulls from the cloud from the paging anchor and, unlike the account overload, does not check
     * the current account first.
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
     * Orders in place by timestamp ascending, comparing only the sign of the long difference;
     * equal times return 0, and the stable sort keeps their order.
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


    /**
     * 消息状态监听器
     */
    public interface CustomerServiceMessageControlListener {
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
