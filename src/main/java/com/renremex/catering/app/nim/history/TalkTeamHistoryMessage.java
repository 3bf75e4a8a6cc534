/*
 * Keeps one in-memory list of the selected team's messages, with loaded pages filtered to text and
 * audio, and notifies a single registered listener after each change or finished load.
 * setCurrentTalkTeam picks the team and starts the first page: a local query for up to 100
 * messages older than now, falling back to a server history pull when nothing is stored locally.
 * Later pages anchor on the oldest message (prepended) or the newest unrevoked one (appended), so
 * the list runs oldest first. Success callbacks check that their team is still current and drop
 * replies for a team left meanwhile.
 */
package com.renremex.catering.app.nim.history;

import android.util.Log;

import com.renremex.catering.app.nim.NimController;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton; all state lives on the one instance reached through getInstance, and
 * addMessage, updateMessage and revokeMessage apply live events to the same list the paging
 * queries fill.
 */
public class TalkTeamHistoryMessage {
    private final static String TAG = "TalkTeamHistoryMessage";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static TalkTeamHistoryMessage mInstance;
    /**
     * A single listener slot, replaced by each getCurrentTalkTeamMessage call; every load path
     * reports through it, failures included.
     */
    private TalkMessageControlListener mTalkMessageControlListener;
    /**
     * Null means no team is selected; the public mutators then return early, while
     * getCurrentTalkTeamMessage and the empty-list branch of queryMoreMessage dereference it and
     * need a team set first.
     */
    private Team mTeam;
    /**
     * Ordered oldest first: older pages are inserted at the front, newer pages and live messages
     * are appended. getCurrentTalkTeamMessage hands out this same object, which callbacks keep
     * changing in place afterwards.
     */
    private List<IMMessage> mMessageList = new ArrayList<>();

    /**
     * Page size for every local query and every server pull in this class.
     */
    private static final int QUERY_MESSAGE_LIMIT = 100;

    /**
     * Team id whose first page was requested by setCurrentTalkTeam and has not answered yet.
     */
    private String mPendingTeamId;


    /**
     * isScrollToBottom is true for first-page local loads of a team and for messages sent by the
     * current account, and false for every other refresh.
     */
    public interface TalkMessageControlListener {
        void updateTalkMessage(boolean isScrollToBottom);
    }

    private TalkTeamHistoryMessage() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static TalkTeamHistoryMessage getInstance() {

        if (mInstance == null) {
            synchronized (TalkTeamHistoryMessage.class) {
                if (mInstance == null) {
                    mInstance = new TalkTeamHistoryMessage();
                }
            }
        }

        return mInstance;
    }

    /**
     * Marks the message with this uuid as revoked by storing revokeMessageStatus true in its local
     * extension, creating the map if absent, then refreshes without scrolling. Only the first
     * match changes; an unknown uuid changes nothing and triggers no refresh. getLastValidMessage
     * reads this flag to skip revoked messages when choosing an anchor.
     */
    public void revokeMessage(String revokeMessageUuid){

        if (mTeam == null) {
            return;
        }

        for (IMMessage message: mMessageList){
            if (message.getUuid().equals(revokeMessageUuid)){
                Map<String,Object> map = message.getLocalExtension();
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("revokeMessageStatus", true);
                message.setLocalExtension(map);
                if (mTalkMessageControlListener != null) {
                    mTalkMessageControlListener.updateTalkMessage(false);
                }
                break;
            }
        }


    }

    /**
     * Refreshes the view without touching the list, and only when account equals the current team
     * id; account must be non-null because equals is called on it.
     */
    public void updateMessage(String account) {

        if (mTeam == null) {
            return;
        }

        if (!account.equals(mTeam.getId())) {
            return;
        }

        if (mTalkMessageControlListener != null) {
            mTalkMessageControlListener.updateTalkMessage(false);
        }

    }

    /**
     * Appends a live message when account is the current team id. It goes in without the type and
     * age filter applied to loaded pages. The view scrolls to the bottom only when the sender
     * equals the logged-in account from NimController.getAccount().
     */
    public void addMessage(String account, IMMessage iMMessage) {

        if (mTeam == null) {
            return;
        }

        if (!account.equals(mTeam.getId())) {
            return;
        }

        mMessageList.add(iMMessage);

        if (iMMessage.getFromAccount().equals(NimController.getAccount())) {
            if (mTalkMessageControlListener != null) {
                mTalkMessageControlListener.updateTalkMessage(true);
            }
        } else {
            if (mTalkMessageControlListener != null) {
                mTalkMessageControlListener.updateTalkMessage(false);
            }
        }
    }


    /**
     * Null clears both team and list. A new or different team clears the list, records its id as
     * pending and loads the first page scrolled to the bottom. Reselecting the same team keeps the
     * list and only fetches messages newer than the last unrevoked one; with an empty list it does
     * nothing, leaving getCurrentTalkTeamMessage to reload.
     */
    public void setCurrentTalkTeam(Team talkTeam) {
        Log.i(TAG, "setCurrentTalkTeam");
        if (talkTeam == null) {
            mTeam = null;
            mMessageList.clear();
            return;
        }

        if (mTeam == null) {
            mMessageList.clear();
            mTeam = talkTeam;
            // Set before the query starts, so a getCurrentTalkTeamMessage call made while this
            // first page is in flight does not start a second load of the same page.
            mPendingTeamId = mTeam.getId();
            queryMessageList(mTeam.getId(), true);
        } else {
            if (talkTeam.getId().equals(mTeam.getId())) {
                if (mMessageList.size() > 0) {
                    // The three-argument form is used here, so an empty newer page reaches the
                    // QUERY_NEW early return in the pull and no listener call follows.
                    queryMessageList(getLastValidMessage(), QueryDirectionEnum.QUERY_NEW, false);
                }
            } else {
                mMessageList.clear();
                mTeam = talkTeam;
                mPendingTeamId = mTeam.getId();
                queryMessageList(mTeam.getId(), true);
            }
        }

    }

    /**
     * Returns an empty string when no team is selected, as getCurrentTalkTeamId does for the id.
     */
    public String getCurrentTalkTeamName() {
        if (mTeam == null) {
            return "";
        }

        return mTeam.getName();
    }

    public String getCurrentTalkTeamId() {
        if (mTeam == null) {
            return "";
        }

        return mTeam.getId();
    }


    /**
     * Registers the listener and returns the live list. Requires a selected team. If the list is
     * empty and no first page is pending, it reloads the latest page with the filter that has no
     * age limit. Example: setCurrentTalkTeam(A) sets pending to A, so an immediate call here skips
     * the query; if A's first page filtered down to nothing, pending is null by then and a later
     * call reruns the load keeping older text and audio.
     */
    public List<IMMessage> getCurrentTalkTeamMessage(TalkMessageControlListener talkMessageControlListener) {
        mTalkMessageControlListener = talkMessageControlListener;
        if (mMessageList.size() == 0 && !mTeam.getId().equals(mPendingTeamId)) {
            queryMessageList(mTeam.getId(), true,true);

        }
        return mMessageList;
    }

    /**
     * With an empty list it repeats the latest-page load for the team; otherwise it anchors on the
     * oldest message, prepends the older page, and asks the server when the local store has
     * nothing older.
     */
    public void queryMoreMessage() {
        Log.i(TAG, "queryMoreMessage");
        if (mMessageList.size() == 0) {
            queryMessageList(mTeam.getId(), false);
        } else {
            // 根据消息记录的时间查询历史记录
            queryMessageList(mMessageList.get(0), QueryDirectionEnum.QUERY_OLD, false);
        }
    }

    /**
     * isPull false means an empty newer page ends there, with no server pull and no listener call.
     * With an empty list and a team it falls back to the latest-page load.
     */
    public void queryNewMessage() {
        Log.i(TAG, "queryNewMessage");
        if (mMessageList.size() > 0) {
            queryMessageList(getLastValidMessage(), QueryDirectionEnum.QUERY_NEW, false,false);
        } else {
            if (mTeam != null) {
                queryMessageList(mTeam.getId(), false);
            }
        }
    }


    /**
     * Walks from the newest end and returns the first message whose revokeMessageStatus is absent
     * or false. If every message is revoked it returns the newest one anyway. The list must be
     * non-empty, since get(-1) throws IndexOutOfBoundsException; the callers in this class check
     * the size first.
     */
    public IMMessage getLastValidMessage() {
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            IMMessage message = mMessageList.get(i);
            Map<String, Object> map = message.getLocalExtension();
            if (map == null || map.get("revokeMessageStatus") == null) {
                return message;
            } else {
                // The value is cast and unboxed, so it must be a Boolean; revokeMessage stores
                // true.
                if (!(boolean) map.get("revokeMessageStatus")) {
                    return message;
                }
            }

        }

        return mMessageList.get(mMessageList.size() - 1);
    }

    /**
     * An empty message stamped with the current time anchors a local query for up to 100 messages
     * older than now. Each outcome clears mPendingTeamId only if it still names this team, so a
     * late reply for an earlier team leaves a newer pending id alone.
     */
    private void queryMessageList(final String account, final boolean isScrollToBottom) {
        Log.i(TAG, "queryMessageList");

        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (account.equals(mPendingTeamId)) mPendingTeamId = null;
                        // Runs after the pending check, so the pending id is cleared even when
                        // this reply is then dropped.
                        if (!isCurrentTeam(account)) return;
                        // With no local history the server is asked; the listener is still told
                        // below with isScrollToBottom, and told again with false when the pull
                        // finishes.
                        if (messages.size() == 0) {
                            pullMessageHistoryEx(account);
                        } else {
                            // The filter drops non-text, non-audio and week-old messages in place
                            // before they are appended.
                            mMessageList.addAll(talkMessageFilter(messages));
                        }
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure paths skip the isCurrentTeam check, so they notify the listener
                        // even when the team changed meanwhile.
                        if (account.equals(mPendingTeamId)) mPendingTeamId = null;
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (account.equals(mPendingTeamId)) mPendingTeamId = null;
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }

    /**
     * Guards every success callback: true only when a team is selected and its id equals the
     * callback's account or session id.
     */
    private boolean isCurrentTeam(String account) {
        return mTeam != null && mTeam.getId().equals(account);
    }

    /**
     * Same as the two-argument query, but isCheck selects talkMessageFilterNoTimeLimit, which has
     * no age limit. An empty local result still falls back to the one-argument pull, which applies
     * the seven-day filter.
     */
    private void queryMessageList(final String account, final boolean isScrollToBottom,final boolean isCheck) {
        Log.i(TAG, "queryMessageList3");

        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // Unlike the two-argument form, this path never reads or clears
                        // mPendingTeamId.
                        if (!isCurrentTeam(account)) return;
                        if (messages.size() == 0) {
                            pullMessageHistoryEx(account);
                        } else {
                            if (isCheck) {
                                mMessageList.addAll(talkMessageFilterNoTimeLimit(messages));
                            } else {
                                mMessageList.addAll(talkMessageFilter(messages));
                            }

                        }
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }

    /**
     * Pages relative to a message already in the list, using its session id as the team. QUERY_NEW
     * results are appended and QUERY_OLD results prepended as one block, keeping their order. An
     * empty local result goes to the three-argument pull, which returns at once for QUERY_NEW, so
     * an empty newer page notifies nobody.
     */
    private void queryMessageList(final IMMessage anchor, final QueryDirectionEnum queryDirectionEnum, final boolean isScrollToBottom) {
        Log.i(TAG, "queryMessageList 1");
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, queryDirectionEnum, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(anchor.getSessionId())) return;
                        if (messages.size() == 0) {
                            pullMessageHistoryEx(anchor, queryDirectionEnum, isScrollToBottom);

                        } else {
                            if (queryDirectionEnum == QueryDirectionEnum.QUERY_NEW) {
                                mMessageList.addAll(talkMessageFilter(messages));
                            } else {
                                // With an empty list, prepending and appending give the same
                                // result, so either branch just adds the batch.
                                if (mMessageList.size() == 0) {
                                    mMessageList.addAll(talkMessageFilter(messages));
                                } else {
                                    mMessageList.addAll(0, talkMessageFilter(messages));
                                }
                            }

                            if (mTalkMessageControlListener != null) {
                                mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }


    /**
     * Same paging as the three-argument form, but isPull decides whether an empty local result
     * falls back to a server pull anchored on the same message; when it is false, nothing happens
     * and the listener is not called.
     */
    private void queryMessageList(final IMMessage anchor, final QueryDirectionEnum queryDirectionEnum, final boolean isScrollToBottom, final boolean isPull) {
        Log.i(TAG, "queryMessageList 2");
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, queryDirectionEnum, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(anchor.getSessionId())) return;
                        if (messages.size() == 0) {
                            if (isPull) {
                                pullMessageHistoryEx(anchor, isScrollToBottom);
                            }
                        } else {
                            if (queryDirectionEnum == QueryDirectionEnum.QUERY_NEW) {
                                mMessageList.addAll(talkMessageFilter(messages));
                            } else {
                                if (mMessageList.size() == 0) {
                                    mMessageList.addAll(talkMessageFilter(messages));
                                } else {
                                    mMessageList.addAll(0, talkMessageFilter(messages));
                                }
                            }

                            if (mTalkMessageControlListener != null) {
                                mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                            }

                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }


    // 客户端本地历史消息已经查询完了，尝试通过此接口向服务器请求漫游消息
    private void pullMessageHistoryEx(String account) {
        Log.i(TAG, "pullMessageHistoryEx 1");
        // The current-time anchor makes the server return the latest 100 messages of the team;
        // results get the seven-day filter and the refresh never scrolls to the bottom.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(account)) return;
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(talkMessageFilter(messages));
                        } else {
                            // The filter works in place on messages, so its return value is not
                            // needed before the loop.
                            talkMessageFilter(messages);
                            // Each message is inserted at index 0 in turn, which reverses the
                            // batch: pulled a, b, c ahead of an existing x gives c, b, a, x.
                            for (int i = 0; i < messages.size(); i++) {
                                mMessageList.add(0, messages.get(i));
                            }
                        }
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // 从服务器漫游消息失败
                        Log.i("pullMessageHistoryEx 1", "onFailed:" + code);
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 从服务器漫游消息错误
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }
                });

    }


    /**
     * Same as the one-argument pull, with isCheck choosing the type-only filter without the age
     * limit for both the empty-list and the non-empty-list branches.
     */
    private void pullMessageHistoryEx(String account,boolean isCheck) {
        Log.i(TAG, "pullMessageHistoryEx 3");
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(account)) return;
                        if (mMessageList.size() == 0) {
                            if (isCheck) {
                                mMessageList.addAll(talkMessageFilterNoTimeLimit(messages));
                            } else {
                                mMessageList.addAll(talkMessageFilter(messages));
                            }
                        } else {
                            if (isCheck) {
                                talkMessageFilterNoTimeLimit(messages);
                            } else {
                                talkMessageFilter(messages);
                            }
                            for (int i = 0; i < messages.size(); i++) {
                                mMessageList.add(0, messages.get(i));
                            }
                        }
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // 从服务器漫游消息失败
                        Log.i("pullMessageHistoryEx 3", "onFailed:" + code);
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 从服务器漫游消息错误
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(false);
                        }
                    }
                });

    }

    /**
     * Server fallback for older pages only: QUERY_NEW returns immediately, with no pull and no
     * listener call. Results are filtered, then put ahead of the list the same way as the other
     * pulls, and isScrollToBottom is passed through.
     */
    private void pullMessageHistoryEx(IMMessage anchor, QueryDirectionEnum queryDirectionEnum, boolean isScrollToBottom) {
        if (queryDirectionEnum == QueryDirectionEnum.QUERY_NEW) {
            return;
        }

        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(anchor.getSessionId())) return;
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(talkMessageFilter(messages));
                        } else {
                            talkMessageFilter(messages);
                            for (int i = 0; i < messages.size(); i++) {
                                mMessageList.add(0, messages.get(i));
                            }

                        }

                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        // 从服务器漫游消息失败
                        Log.i("pullMessageHistoryEx 4", "onFailed:" + code);
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 从服务器漫游消息错误
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }


    /**
     * Server pull anchored on an existing message, reached from the four-argument query when
     * isPull is true; it inserts at the front like the other pulls and passes isScrollToBottom
     * through on every outcome.
     */
    private void pullMessageHistoryEx(IMMessage anchor, boolean isScrollToBottom) {
        Log.i(TAG, "pullMessageHistoryEx 2");
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (!isCurrentTeam(anchor.getSessionId())) return;
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(talkMessageFilter(messages));
                        } else {
                            talkMessageFilter(messages);
                            for (int i = 0; i < messages.size(); i++) {
                                mMessageList.add(0, messages.get(i));
                            }
                        }

                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        // 从服务器漫游消息失败
                        Log.i("pullMessageHistoryEx 2", "onFailed:" + code);
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 从服务器漫游消息错误
                        if (mTalkMessageControlListener != null) {
                            mTalkMessageControlListener.updateTalkMessage(isScrollToBottom);
                        }
                    }
                });


    }

    // 只保留七天内的语音和文字消息
    private boolean talkMessageFilter(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.audio || message.getMsgType() == MsgTypeEnum.text) {
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which fits in int. A message exactly that
            // old is kept and one a millisecond older is dropped; a timestamp in the future gives
            // a negative difference and is kept.
            if (System.currentTimeMillis() - message.getTime() > 7 * 24 * 60 * 60 * 1000) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    // 只保留语音和文字消息，不限时间
    private boolean talkMessageFilterNoTimeLimit(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.audio || message.getMsgType() == MsgTypeEnum.text) {
            return true;
        }
        return false;
    }

    /**
     * Removes rejected messages through the iterator, so the passed list is changed in place and
     * returned as the same object; it must support removal.
     */
    private List<IMMessage> talkMessageFilter(List<IMMessage> messages) {
        Iterator<IMMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (!talkMessageFilter(iterator.next())) {
                iterator.remove();
            }
        }

        return messages;
    }

    /**
     * Same in-place removal, using the type-only test.
     */
    private List<IMMessage> talkMessageFilterNoTimeLimit(List<IMMessage> messages) {
        Iterator<IMMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (!talkMessageFilterNoTimeLimit(iterator.next())) {
                iterator.remove();
            }
        }

        return messages;
    }
}
