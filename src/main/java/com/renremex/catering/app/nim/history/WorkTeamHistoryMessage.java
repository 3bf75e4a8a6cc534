/*
 * Holds the message list for the one team chat currently open and keeps a listener told of every
 * change. setCurrentWorkTeam must come first: it resets the list, stores the team and listener,
 * and loads the newest page. Pages come from the local store through the NIM MsgService, with a
 * cloud pull whenever the local query returns nothing. Each loaded page first passes through a
 * filter that drops invite and leave notifications involving experience accounts. Older pages go
 * in front of the list and newer ones are appended, so the list runs oldest to newest.
 */
package com.renremex.catering.app.nim.history;

import android.util.Log;

import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkTeamHistoryMessage {

    private static final String TAG = "WorkTeamHistoryMessage";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WorkTeamHistoryMessage mInstance;

    /**
     * Shared by every query callback; getCurrentWorkTeamMessage returns this live list itself, not
     * a copy.
     */
    private List<IMMessage> mMessageList = new ArrayList<>();

    private WorkTeamHistoryMessage() {

    }

    public static WorkTeamHistoryMessage getInstance() {
        if (mInstance == null) {
            synchronized (WorkTeamHistoryMessage.class) {
                if (mInstance == null) {
                    mInstance = new WorkTeamHistoryMessage();
                }
            }
        }
        return mInstance;
    }

    /**
     * Page size for each local query and each cloud pull.
     */
    private static final int QUERY_MESSAGE_LIMIT = 100;

    private Team mTeam;

    private WorkMessageControlListener mWorkMessageControlListener;

    /**
     * Marks the first message with this uuid as revoked through a local extension flag instead of
     * removing it; getLastValidMessage later skips such messages. Nothing happens before a team is
     * set or when the uuid is not held.
     */
    public void revokeMessage(String uuid) {
        if (mTeam == null || mWorkMessageControlListener == null) {
            return;
        }
        for (IMMessage message : mMessageList) {
            if (!message.getUuid().equals(uuid)) {
                continue;
            }
            Map<String, Object> localExtension = message.getLocalExtension();
            // A message may have no extension map yet, so a fresh one is made and set back on the
            // message so the flag is kept.
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("revokeMessageStatus", true);
            message.setLocalExtension(localExtension);
            mWorkMessageControlListener.updateWorkMessage(false);
            break;
        }
    }

    public void updateMessage(String teamId) {
        if (mTeam == null || mWorkMessageControlListener == null) {
            return;
        }
        // teamId must be non-null; events for other teams are ignored.
        if (teamId.equals(mTeam.getId())) {
            mWorkMessageControlListener.updateWorkMessage(false);
        }
    }

    public void addMessage(String teamId, IMMessage iMMessage) {
        if (mTeam == null || mWorkMessageControlListener == null) {
            return;
        }
        if (teamId.equals(mTeam.getId())) {
            mMessageList.add(iMMessage);
            // The only call that passes true, for a single newly arrived message; every other path
            // passes false.
            mWorkMessageControlListener.updateWorkMessage(true);
        }
    }

    public void setCurrentWorkTeam(Team team, WorkMessageControlListener messageControlListener) {
        // The list is cleared and the team and listener are stored before the query, because the
        // query callback compares its session id with mTeam and then calls the listener; team must
        // be non-null.
        mMessageList.clear();
        NimController.getRecentContactProvider().clearWorkTeamUnreadCount(team.getId());
        mTeam = team;
        mWorkMessageControlListener = messageControlListener;
        queryMessageList(mTeam.getId());
    }

    public String getCurrentTeamId() {
        return mTeam != null ? mTeam.getId() : "";
    }

    public List<IMMessage> getCurrentWorkTeamMessage() {
        return mMessageList;
    }

    /**
     * Builds a new list each call, keeping only image messages in their list order.
     */
    public List<IMMessage> getCurrentWorkTeamImageMessage() {
        List<IMMessage> imMessageList = new ArrayList<>();
        for (int i = 0; i < mMessageList.size(); i++) {
            if (mMessageList.get(i).getMsgType() == MsgTypeEnum.image) {
                imMessageList.add(mMessageList.get(i));
            }
        }
        return imMessageList;
    }

    /**
     * Pages backward from the oldest held message at index 0; with an empty list it reloads the
     * newest page instead. mTeam must already be set.
     */
    public void queryMoreMessage() {
        Log.i(TAG, "queryMoreMessage");
        if (mMessageList.size() == 0) {
            queryMessageList(mTeam.getId());
        } else {
            queryMessageList(mMessageList.get(0), QueryDirectionEnum.QUERY_OLD);
        }
    }

    public void queryNewMessage() {
        Log.i(TAG, "queryNewMessage");
        // Pages forward from the last non-revoked message; with an empty list and a team set it
        // loads the newest page, otherwise it does nothing.
        if (mMessageList.size() > 0) {
            LogUtil.d("NIM_MESSAGE", "LastValidMessage uuid:" + getLastValidMessage().getUuid());
            queryNewMessageList(getLastValidMessage(), QueryDirectionEnum.QUERY_NEW);
        } else if (mTeam != null) {
            queryMessageList(mTeam.getId());
        }
    }

    //获取未撤销的最后一条消息
    public IMMessage getLastValidMessage() {
        // Walks from the end; a message counts as valid when it has no extension, no flag, or a
        // false flag. For [A, B revoked, C revoked] it returns A. When every message is revoked it
        // returns the last one. The list must be non-empty, as queryNewMessage checks.
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            IMMessage imMessage = mMessageList.get(i);
            Map<String, Object> localExtension = imMessage.getLocalExtension();
            if (localExtension == null || localExtension.get("revokeMessageStatus") == null) {
                return imMessage;
            }
            // The cast expects the Boolean that revokeMessage stores.
            if (!(Boolean) localExtension.get("revokeMessageStatus")) {
                return imMessage;
            }
        }
        return mMessageList.get(mMessageList.size() - 1);
    }

    private void queryMessageList(final String sessionId) {
        // An empty anchor stamped with the current time, queried with QUERY_OLD, yields up to 100
        // of the newest messages.
        IMMessage iMMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(iMMessage, QueryDirectionEnum.QUERY_OLD, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessageList) {
                        // Drops the result if the team was changed or cleared after the request
                        // went out.
                        if (mTeam == null || !sessionId.equals(mTeam.getId())) {
                            return;
                        }
                        // With no local messages a cloud pull follows, so the listener is told
                        // here with a count of 0 and again when the pull finishes.
                        if (imMessageList.size() == 0) {
                            pullMessageHistoryEx(sessionId);
                        } else {
                            mMessageList.addAll(talkMessageExperienceFilter(imMessageList));
                        }

                        mWorkMessageControlListener.updateWorkMessage(false);
                        // The filter edits imMessageList in place, so this count is taken after
                        // filtering: 100 fetched with 3 removed reports 97.
                        mWorkMessageControlListener.updateWorkMessageCount(imMessageList.size());
                    }

                    @Override
                    public void onFailed(int code) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }
                });
    }

    /**
     * Loads a page relative to an existing message; unlike the session-id version it does not
     * compare against mTeam.
     */
    private void queryMessageList(final IMMessage imMessage, QueryDirectionEnum directionEnum) {
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, directionEnum, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessageList) {
                        if (imMessageList.size() == 0) {
                            // An empty local page falls back to a cloud pull from the same anchor,
                            // and the listener hears nothing until that pull ends.
                            pullMessageHistoryEx(imMessage);
                        } else {
                            if (mMessageList.size() == 0) {
                                mMessageList.addAll(talkMessageExperienceFilter(imMessageList));
                            } else {
                                // Inserting the page at index 0 keeps it ahead of the messages
                                // already held, preserving the oldest-to-newest order.
                                mMessageList.addAll(0, talkMessageExperienceFilter(imMessageList));
                            }
                            mWorkMessageControlListener.updateWorkMessage(false);
                            mWorkMessageControlListener.updateWorkMessageCount(imMessageList.size());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }
                });
    }

    /**
     * Appends newer messages at the end; an empty result triggers neither a cloud pull nor a
     * listener call.
     */
    private void queryNewMessageList(IMMessage imMessage, QueryDirectionEnum directionEnum) {
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, directionEnum, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessageList) {
                        if (imMessageList.size() > 0) {
                            mMessageList.addAll(talkMessageExperienceFilter(imMessageList));
                            mWorkMessageControlListener.updateWorkMessage(false);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }
                });
    }

    //从云端请求信息：
    private void pullMessageHistoryEx(String sessionId) {
        // Same current-time anchor as the local query, but read from the cloud.
        IMMessage iMMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(iMMessage, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> iMMessageList) {
                        if (mTeam == null || !sessionId.equals(mTeam.getId())) {
                            return;
                        }
                        // The return value is not needed because the filter removes entries from
                        // iMMessageList itself.
                        talkMessageExperienceFilter(iMMessageList);
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(iMMessageList);
                        } else {
                            // Each fetched message is inserted at the head of the list one at a
                            // time.
                            for (int i = 0; i < iMMessageList.size(); i++) {
                                mMessageList.add(0, iMMessageList.get(i));
                            }
                        }
                        mWorkMessageControlListener.updateWorkMessage(false);
                        mWorkMessageControlListener.updateWorkMessageCount(iMMessageList.size());
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.i("pullMessageHistoryEx", "onFailed:" + i);
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }
                });
    }

    //从云端请求信息：
    private void pullMessageHistoryEx(IMMessage imMessage) {
        // Cloud pull relative to an existing message, with no check against mTeam.
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, QUERY_MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> iMMessageList) {
                        talkMessageExperienceFilter(iMMessageList);
                        if (mMessageList.size() == 0) {
                            mMessageList.addAll(iMMessageList);
                        } else {
                            for (int i = 0; i < iMMessageList.size(); i++) {
                                mMessageList.add(0, iMMessageList.get(i));
                            }
                        }
                        mWorkMessageControlListener.updateWorkMessage(false);
                        mWorkMessageControlListener.updateWorkMessageCount(iMMessageList.size());
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.i("pullMessageHistoryEx", "onFailed:" + i);
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mWorkMessageControlListener.updateWorkMessage(false);
                    }
                });
    }

    /**
     * Removes entries in place through the iterator, so the list passed in must allow removal. An
     * InviteMember notification goes when any invited account is an experience account, and a
     * LeaveTeam notification goes when its sender is one; every other message is kept. The same
     * list object is returned.
     */
    private List<IMMessage> talkMessageExperienceFilter(List<IMMessage> imMessageList) {
        for (Iterator<IMMessage> itr_teamMsg = imMessageList.iterator(); itr_teamMsg.hasNext(); ) {
            IMMessage message = itr_teamMsg.next();
            if (!(message.getMsgType() == MsgTypeEnum.notification)) {
                continue;
            }
            // Every notification message here is expected to carry a NotificationAttachment;
            // invite notifications are further cast to MemberChangeAttachment to read their
            // targets.
            NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
            NotificationType type = attachment.getType();
            if (type == NotificationType.InviteMember) {
                ArrayList<String> targets = ((MemberChangeAttachment) message.getAttachment()).getTargets();
                if (targets.size() > 0) {
                    for (String account : targets) {
                        if (AccountType.getType(account) == AccountType.TYPE_EXPERIENCE) {
                            itr_teamMsg.remove();
                            // Stops after one match, since a second remove on the same element
                            // would throw IllegalStateException.
                            break;
                        }
                    }
                }
            } else if (type == NotificationType.LeaveTeam) {
                if (AccountType.getType(message.getFromAccount()) == AccountType.TYPE_EXPERIENCE) {
                    itr_teamMsg.remove();
                }
            }
        }
        return imMessageList;
    }

    /**
     * updateWorkMessage is called after loads, changes and failures alike; updateWorkMessageCount
     * receives the size of a loaded page after filtering.
     */
    public interface WorkMessageControlListener {
        void updateWorkMessage(boolean b);

        void updateWorkMessageCount(int count);
    }
}
