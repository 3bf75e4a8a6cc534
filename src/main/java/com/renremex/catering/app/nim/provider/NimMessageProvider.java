/*
 * Connects the app to the IM SDK. registerObservers routes incoming messages, custom notifications
 * and revocations to their handlers, while listenerIMStatus and phoneStateListener each start one
 * watcher at most. Every send method builds an IMMessage and passes it to send(). send() shows the
 * message in the four history singletons before sending and has them redraw it once the SDK
 * reports success, failure or an exception. Two flags are shared with the rest of the app:
 * playStatus, written by audio users and the phone listener, and imKickout, set by the status
 * watcher.
 */
package com.renremex.catering.app.nim.provider;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.history.CommonP2PHistoryMessage;
import com.renremex.catering.app.nim.history.CustomerServiceHistoryMessage;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.history.WorkTeamHistoryMessage;
import com.renremex.catering.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's IM messages and custom notifications, and hands what arrives to the parsers:
 * received messages to NimMessageResolver, P2P custom notifications to ParseP2PNotification, team
 * custom notifications to ParseTeamNotification. Also keeps the play (busy) flag, the kick-out
 * flag, and watches the IM status and the phone state.
 */
public class NimMessageProvider {

    private static final String TAG = "NimMessageProvider";

    /**
     * Receivers are named by string, so renaming or moving one of these classes only shows up at
     * run time, as the "missing" log line in dispatch.
     */
    private static final String RESOLVER = "com.renremex.catering.app.nim.NimMessageResolver";
    private static final String P2P_NOTIFICATION = "com.renremex.catering.app.nim.filter.ParseP2PNotification";
    private static final String TEAM_NOTIFICATION = "com.renremex.catering.app.nim.filter.ParseTeamNotification";

    /**
     * Lazy singleton with double-checked locking; volatile publishes the built instance to other
     * threads.
     */
    private static volatile NimMessageProvider singleton;

    /** True while a voice message, TTS or recording is using the audio (or a call is on). */
    private volatile boolean playStatus = false;

    /** Set when another device logged in with this account; the login screens reset it. */
    private volatile boolean imKickout = false;

    /**
     * Guards that make repeated calls register only one watcher each.
     */
    private boolean statusListening = false;
    private boolean phoneListening = false;

    private NimMessageProvider() {
    }

    public static NimMessageProvider getInstance() {
        if (singleton == null) {
            synchronized (NimMessageProvider.class) {
                if (singleton == null) {
                    singleton = new NimMessageProvider();
                }
            }
        }
        return singleton;
    }

    /**
     * The receivers are singletons of the receive path (getInstance() then the method). They are
     * looked up by name because they post to the main screen's handler and are built with it.
     */
    private static void dispatch(String className, String method, Class<?> type, Object arg) {
        // Calls the class's static getInstance(), then the public method whose declared parameter
        // type is exactly type. So List.class only matches a parameter declared as List, not one
        // declared as ArrayList.
        try {
            Class<?> c = Class.forName(className);
            Object receiver = c.getMethod("getInstance").invoke(null);
            Method m = c.getMethod(method, type);
            m.invoke(receiver, arg);
        } catch (ClassNotFoundException e) {
            // A missing receiver drops the event with a log line. Any other reflection or receiver
            // failure is printed and the event is also dropped, so the observer never throws into
            // the SDK.
            LogUtil.e(TAG, className + " missing, dropped " + method);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Null or empty batches are not passed on.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            dispatch(RESOLVER, "addMessageToList", List.class, messages);
        }
    };

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Team notifications go to the team parser; every other session type, P2P included,
            // goes to the P2P parser.
            if (notification.getSessionType() == SessionTypeEnum.Team) {
                dispatch(TEAM_NOTIFICATION, "parseNotification", CustomNotification.class, notification);
            } else {
                dispatch(P2P_NOTIFICATION, "parseNotification", CustomNotification.class, notification);
            }
        }
    };

    /** A revoked message is marked in whichever history holds it. */
    private final Observer<IMMessage> revokeObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // The session type picks the pair of histories to tell. Both of the pair are called
            // with the uuid because either one may hold the message.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                TalkTeamHistoryMessage.getInstance().revokeMessage(message.getUuid());
                WorkTeamHistoryMessage.getInstance().revokeMessage(message.getUuid());
            } else {
                CustomerServiceHistoryMessage.getInstance().revokeMessage(message.getUuid());
                CommonP2PHistoryMessage.getInstance().revokeMessage(message.getUuid());
            }
        }
    };

    /**
     * Pass true to start and false to stop. The observers are fields, so the same instances are
     * unregistered.
     */
    public void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingMessageObserver, register);
        observe.observeCustomNotification(customNotificationObserver, register);
        observe.observeRevokeMessage(revokeObserver, register);
    }

    // ---- play / kick-out flags ----

    public boolean getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public boolean getImKickout() {
        return imKickout;
    }

    public void setImKickout(boolean imKickout) {
        this.imKickout = imKickout;
    }

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            LogUtil.i(TAG, "IM status " + status);
            // Both kick-out codes set the flag and no status clears it, so it stays true until
            // setImKickout(false) is called.
            if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                imKickout = true;
            }
        }
    };

    /** Watches the IM status once; a kick-out sets the kick-out flag. */
    public void listenerIMStatus() {
        if (statusListening) {
            return;
        }
        statusListening = true;
        // The watcher is registered once and this class never unregisters it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /** During a phone call the audio counts as busy, so nothing is played or recorded. */
    public void phoneStateListener() {
        if (phoneListening) {
            return;
        }
        // phoneListening is only set after listen() returns. A thrown exception, including one
        // from a null manager, is printed and leaves the flag false, so a later call tries again.
        try {
            TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // Ringing and off-hook set the shared busy flag and idle clears it. Any other
                    // state leaves it as it is.
                    if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        setPlayStatus(true);
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        setPlayStatus(false);
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
            phoneListening = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Removes the received-message notifications from the status bar. */
    public void cancelReceivedMessage(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // cancelAll removes every notification this app has posted.
            nm.cancelAll();
        }
    }

    public List<SystemMessage> getSystemMessage() {
        // A blocking query on the caller's thread for the first 100 system messages (offset 0,
        // limit 100); later ones are not returned.
        return NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 100);
    }

    // ---- custom notifications ----

    public void sendP2PNotification(String account, String content, boolean sendToOnlineUserOnly) {
        sendNotification(account, SessionTypeEnum.P2P, content, sendToOnlineUserOnly);
    }

    public void sendTeamNotification(String teamId, String content, boolean sendToOnlineUserOnly) {
        sendNotification(teamId, SessionTypeEnum.Team, content, sendToOnlineUserOnly);
    }

    private void sendNotification(String sessionId, SessionTypeEnum type, String content, boolean onlineOnly) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(type);
        notification.setContent(content);
        // onlineOnly is passed through as the SDK's send-to-online-users-only flag.
        notification.setSendToOnlineUserOnly(onlineOnly);
        // Success and failure are only logged; the caller gets no result back.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.d(TAG, "notification sent to " + sessionId);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "notification to " + sessionId + " failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        });
    }

    // ---- team messages ----

    /** A text typed in the talk screens: {"type":0,"message":text} to the team. */
    public void sendCommandTeamTextMessage(String text, String teamId) {
        // Example: the text "hi" is sent as the text message {"type":0,"message":"hi"}. A JSON
        // error is printed and nothing is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("type", 0);
            object.put("message", text);
            send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A work-team text whose content the caller already built as JSON. */
    public void sendWorkTeamTextMessage(String content, String teamId) {
        send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, content));
    }

    /** A team message the caller built. */
    public void sendTeamTextMessage(String teamId, IMMessage message) {
        send(message);
    }

    public void sendImageMessage(File file, String displayName, String teamId, Map<String, Object> extension) {
        IMMessage message = MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, file, displayName);
        // The extension map is attached as the message's remote extension, which travels to the
        // receivers with the message.
        message.setRemoteExtension(extension);
        send(message);
    }

    public void sendVideoMessage(String path, String displayName, String teamId) {
        send(videoMessage(path, displayName, teamId, SessionTypeEnum.Team));
    }

    public void sendVoiceMessage(String path, long duration, String teamId) {
        send(MessageBuilder.createAudioMessage(teamId, SessionTypeEnum.Team, new File(path), duration));
    }

    // ---- P2P messages ----

    public void sendP2PTextMessage(String content, String account) {
        send(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content));
    }

    public void sendP2PTextMessage(String content, String account, Map<String, Object> extension) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        message.setRemoteExtension(extension);
        send(message);
    }

    public void sendP2PImageMessage(File file, String displayName, String account, Map<String, Object> extension) {
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, displayName);
        message.setRemoteExtension(extension);
        send(message);
    }

    public void sendP2PVideoMessage(String path, String displayName, String account, Map<String, Object> extension) {
        IMMessage message = videoMessage(path, displayName, account, SessionTypeEnum.P2P);
        message.setRemoteExtension(extension);
        send(message);
    }

    public void sendVoiceP2PMessage(String path, long duration, String account) {
        send(MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, new File(path), duration));
    }

    /** Duration and size are read from the file; unreadable ones are 0. */
    private IMMessage videoMessage(String path, String displayName, String sessionId, SessionTypeEnum type) {
        // Each value stays 0 if the retriever cannot read it or parse() rejects it.
        long duration = 0;
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when setDataSource throws.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MessageBuilder.createVideoMessage(sessionId, type, new File(path), duration, width, height, displayName);
    }

    private static long parse(String value) {
        try {
            // Null or non-numeric metadata gives 0; for example "12345" gives 12345.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends and shows the message in the open history of its session (the histories ignore
     * other sessions); once the send has ended the history redraws it with its status.
     */
    private void send(final IMMessage message) {
        final String sessionId = message.getSessionId();
        // Shown before the send starts, so the message appears at once with its sending status.
        show(sessionId, message);
        // The false means this is a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.d(TAG, "message sent uuid:" + message.getUuid());
                refresh();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "message failed " + code + " uuid:" + message.getUuid());
                refresh();
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
                refresh();
            }

            private void refresh() {
                // Already shown by send(): the histories only redraw it with its new status.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    // Team messages: both team histories redraw the session by its id.
                    TalkTeamHistoryMessage.getInstance().updateMessage(sessionId);
                    WorkTeamHistoryMessage.getInstance().updateMessage(sessionId);
                } else {
                    // P2P messages: the message is moved only in a history whose current list held
                    // it, removed and added again so it is redrawn with its new status. Histories
                    // that never took it are left alone.
                    if (CustomerServiceHistoryMessage.getInstance().getCurrentHistoryMessage().remove(message)) {
                        CustomerServiceHistoryMessage.getInstance().addMessage(sessionId, message);
                    }
                    if (CommonP2PHistoryMessage.getInstance().getCurrentHistoryMessage().remove(message)) {
                        CommonP2PHistoryMessage.getInstance().addMessage(sessionId, message);
                    }
                }
            }
        });
    }

    private static void show(String sessionId, IMMessage message) {
        // Team messages go to both team histories and all other messages to both P2P histories,
        // the same split that refresh() uses later.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            TalkTeamHistoryMessage.getInstance().addMessage(sessionId, message);
            WorkTeamHistoryMessage.getInstance().addMessage(sessionId, message);
        } else {
            CustomerServiceHistoryMessage.getInstance().addMessage(sessionId, message);
            CommonP2PHistoryMessage.getInstance().addMessage(sessionId, message);
        }
    }
}
