/*
 * Keeps an in-memory message list for one talk team and fills it from local storage and the server
 * for the adapter that shows it. setTeamSessionId picks the local query. When the team changes, it
 * clears the list and loads up to 100 messages older than now. For the same team, it loads
 * messages newer than the last one held, or older ones if the list is empty. It then always pulls
 * up to 100 older messages from the server. Both callbacks merge results without duplicates and
 * notify the adapter set by setMessageAdapter.
 */
package com.renremex.catering.app.nim;

import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * talkTeam  消息管理
 */
public class NimTalkTeamMessageManage {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile NimTalkTeamMessageManage singleton = null;

    /**
     * Compared with the id passed to setTeamSessionId to tell a team change from a reload of the
     * same team.
     */
    private String mTeamSessionId = "";

    private MsgItemAdapter mAdapter;

    /**
     * The receive observer is registered once, when the singleton is created.
     */
    private NimTalkTeamMessageManage(){
        registerObservers(true);
    }


    public static NimTalkTeamMessageManage getInstance() {
        if (singleton == null) {
            synchronized (NimTalkTeamMessageManage.class) {
                if (singleton == null) {
                    singleton = new NimTalkTeamMessageManage();
                }
            }
        }
        return singleton;
    }

    /**
     * Both queries answer asynchronously, so the local and server results may merge into the list
     * in either order.
     */
    public void setTeamSessionId(String sessionId) {
        if (!this.mTeamSessionId.equals(sessionId)) {
            //清空本地缓存
            messageList.clear();

            IMMessage imMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, System.currentTimeMillis());
            //如果没有，查询本地
            queryMessageList(imMessage, QueryDirectionEnum.QUERY_OLD);
        } else {
            //查询最新消息，加载页面
            if (messageList.size() > 0) {
                // Anchoring on the last element with QUERY_NEW requests only messages after it, so
                // a reload of the same team fetches just the newer part.
                queryMessageList(messageList.get(messageList.size() - 1), QueryDirectionEnum.QUERY_NEW);
            } else {
                IMMessage imMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, System.currentTimeMillis());
                //如果没有，查询本地
                queryMessageList(imMessage, QueryDirectionEnum.QUERY_OLD);
            }
        }

        // Stored after the branch choice, so the comparison above always sees the previously
        // opened team.
        this.mTeamSessionId = sessionId;
        //线上拉取
        pullMessageHistoryEx(sessionId);
    }


    /**
     * Cleared only on a team change and otherwise only appended to, so it grows across reloads of
     * the same team.
     */
    private List<IMMessage> messageList = new ArrayList<>();

    public void setMessageAdapter(MsgItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Each candidate is compared with isTheSame against the whole list, which already includes
     * earlier candidates, so duplicates within one batch are dropped too; merging n into m
     * messages costs about n×m comparisons.
     */
    private void addNewMessages(List<IMMessage> imMessages) {
        for (IMMessage message : imMessages) {
            boolean exists = false;
            for (IMMessage old : messageList) {
                if (old.isTheSame(message)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                messageList.add(message);
            }
        }
    }

    /**
     * 注册/注销消息变化Observer
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }


    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (IMMessage message : messages) {
                        if (message.getSessionType() == SessionTypeEnum.Team) {
                            if (message.getSessionId().equals(mTeamSessionId)) {
                            }
                        }
                    }

                }
            };


    /**
     * Reads up to 100 local messages from the anchor in the given direction; failures and
     * exceptions leave the list unchanged.
     */
    private void queryMessageList(IMMessage anchor, QueryDirectionEnum direction) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, 100, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessages) {
                        addNewMessages(imMessages);
                        try {
                            // If no adapter has been set, the exception is caught and printed, and
                            // the merged messages stay in the list.
                            mAdapter.notifyDataSetChanged();
                        }catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * The same timestamp serves as the anchor time and the second argument, with up to 100
     * messages pulled in the old direction.
     */
    private void pullMessageHistoryEx(String sessionId) {
        long currentTime = System.currentTimeMillis();
        IMMessage messageAnchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, currentTime);
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(messageAnchor, currentTime, 100, QueryDirectionEnum.QUERY_OLD, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessages) {
                        addNewMessages(imMessages);
                        try {
                            mAdapter.notifyDataSetChanged();
                        }catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


}
