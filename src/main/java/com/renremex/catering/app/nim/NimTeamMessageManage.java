/*
 * Holds one shared team session id and an observer for incoming messages. The observer skips
 * everything except team-session messages and compares each remaining session id with the stored
 * one. registerObservers attaches or detaches that observer through MsgServiceObserve.
 */
package com.renremex.catering.app.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class NimTeamMessageManage {
    private String teamSessionId;
    private static volatile NimTeamMessageManage singleton;

    private NimTeamMessageManage() {
    }

    /**
     * The instance is lazily created with double-checked locking. The field is volatile so that a
     * thread which sees it as non-null also sees a fully constructed object.
     */
    public static NimTeamMessageManage getInstance() {
        if (singleton == null) {
            synchronized (NimTeamMessageManage.class) {
                if (singleton == null) {
                    singleton = new NimTeamMessageManage();
                }
            }
        }

        return singleton;
    }

    public void setTeamSessionId(String teamSessionId) {
        this.teamSessionId = teamSessionId;
    }

    /**
     * True adds incomingMessageObserver to the incoming-message stream and false removes it, so
     * calls must be paired to stop receiving events.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * observer of incoming messages
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            // Each message in a batch is checked on its own. Non-team messages are skipped, and a
            // null teamSessionId matches no message.
            for (IMMessage message : messages) {
                if (message.getSessionType() != SessionTypeEnum.Team) {
                    continue;
                }
                if (message.getSessionId().equals(teamSessionId)) {
                    //messages of the current team session are not handled yet
                }
            }
        }
    };
}
