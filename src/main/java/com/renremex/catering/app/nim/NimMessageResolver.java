/*
 * Queues incoming IM messages and handles them one at a time on a background task that the thread
 * pool starts when the singleton is first created. Callers append messages with addMessageToList,
 * which also wakes the screen. The worker reads the head of the synchronized list, sleeping 1.5 s
 * whenever it is empty. For each message it plays a notification sound and hands peer-to-peer
 * messages to the P2P parser. For a team message it marks recent messages in the active talk team
 * as read, parses them and refreshes the talk-team and work-team history views. A handled message
 * is then removed by uuid.
 */
package com.renremex.catering.app.nim;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Message;
import android.os.PowerManager;

import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.filter.ParseP2PMessage;
import com.renremex.catering.app.nim.filter.ParseTeamMessage;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.history.WorkTeamHistoryMessage;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NimMessageResolver {

    /**
     * Milliseconds the worker sleeps between checks while the queue is empty, so a message queued
     * just after a check can wait up to 1.5 s.
     */
    private static final long FREE_DELAY_TIME = 1500;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile NimMessageResolver singleton = null;

    /**
     * Shared by caller threads that append and the one worker that reads and removes; each list
     * call is atomic, and removeMessageByUuid also locks the list while it iterates.
     */
    private List<IMMessage> mMessageList = Collections.synchronizedList(new ArrayList<IMMessage>());

    /**
     * Submitting the worker here ties it to instance creation, and getInstance creates only one
     * instance, so only one worker drains the queue.
     */
    private NimMessageResolver() {
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new ResolverThread());
    }

    private class ResolverThread implements Runnable {

        @Override
        public void run() {
            // This loop never exits. Each pass handles only the head of the list. An exception
            // thrown before removeMessageByUuid drops that message from the list, so the next pass
            // moves on to the following one.
            while (true) {
                IMMessage imMessage = null;
                try {
                    if (mMessageList.size() == 0) {
                        Thread.sleep(FREE_DELAY_TIME);
                        continue;
                    }
                    // The active team id is read again on every pass, so a change stored in
                    // SharedPref applies from the next message on.
                    SharedPref sharedPref = SharedPref.getInstance(App.getAppContext());
                    String activeTeamId = sharedPref.getString("KEY_ACTIVE_TEAM_ID", "");
                    imMessage = mMessageList.get(0);
                    LogUtil.d("NIM_MESSAGE_RESOLVER", "uuid: " + imMessage.getUuid());
                    // The sound is played before the session type is checked, so every queued
                    // message triggers it.
                    AppController.getNotificationProvider().playNotificationSound(imMessage);
                    if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                        ParseP2PMessage.getInstance().parseP2P(imMessage);
                    }

                    if (imMessage.getSessionType() == SessionTypeEnum.Team) {
                        /**
                         * 解析 谈话组消息
                         */
                        if ((System.currentTimeMillis() - imMessage.getTime()) < 120 * 1000) {
                            if (imMessage.getSessionId().equals(activeTeamId)) {
                                MsgTypeEnum msgTypeEnum = imMessage.getMsgType();
                                // Every message type in the active team is marked read and saved
                                // through MsgService, but only text and audio go to a parser.
                                imMessage.setStatus(MsgStatusEnum.read);
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage);
                                if (msgTypeEnum == MsgTypeEnum.text) {
                                    ParseTeamMessage.getInstance().parseTeamTextMessage(imMessage, true);
                                } else if (msgTypeEnum == MsgTypeEnum.audio) {
                                    ParseTeamMessage.getInstance().parseTeamAudioMessage(imMessage, true);
                                }
                                //这里查询最新的历史消息一次性全部更新进 ui
                                TalkTeamHistoryMessage.getInstance().queryNewMessage();
                            }
                        }

                        // Runs for every team message, whatever its age or the active team; a
                        // work-type team posts MSG_UPDATE_UNREAD, skipped while
                        // MainActivity.handler is null.
                        int tempType = NimController.getTeamProvider().getTeamTypeById(imMessage.getSessionId());
                        /**
                         * 解析 工作组消息
                         */
                        if (tempType == ItkTeamTypeEnum.TEAM_TYPE_WORK.getValue()) {
                            if (MainActivity.handler != null) {
                                Message message = new Message();
                                message.what = MainActivity.MSG_UPDATE_UNREAD;
                                MainActivity.handler.sendMessage(message);
                            }
                        }
                        // Independent of the type check above: any team message for the team
                        // WorkTeamHistoryMessage currently shows triggers a new-message query.
                        if (imMessage.getSessionId().equals(WorkTeamHistoryMessage.getInstance().getCurrentTeamId())) {
                            //这里查询最新的历史消息一次性全部更新进 ui
                            WorkTeamHistoryMessage.getInstance().queryNewMessage();
                        }
                    }
                    // Sweeps every queued entry with this uuid, not just the head, so a message
                    // queued twice is handled once.
                    removeMessageByUuid(imMessage.getUuid());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only this instance is removed, by equals, and the loop goes on
                    // with the next head.
                    if (imMessage != null) {
                        mMessageList.remove(imMessage);
                    }
                }
            }
        }
    }

    /**
     * The unlocked null check keeps later calls from taking the lock; the second check inside
     * stops two first callers from both constructing.
     */
    public static NimMessageResolver getInstance() {
        if (singleton == null) {
            synchronized (NimMessageResolver.class) {
                if (singleton == null) {
                    singleton = new NimMessageResolver();
                }
            }
        }
        return singleton;
    }

    /**
     * The worker picks the message up on a later pass, within FREE_DELAY_TIME if it is sleeping.
     */
    public void addMessageToList(IMMessage message) {
        mMessageList.add(message);
        wakeUpAndUnlock(App.getAppContext());
    }

    /**
     * One addAll keeps the batch in order and wakes the screen once, not once per message.
     */
    public void addMessageToList(List<IMMessage> messages) {
        mMessageList.addAll(messages);
        wakeUpAndUnlock(App.getAppContext());
    }

    private void removeMessageByUuid(String uuid) {
        synchronized (mMessageList) {
            Iterator<IMMessage> it = mMessageList.iterator();
            while(it.hasNext()){
                IMMessage x = it.next();
                if(x.getUuid().equals(uuid))
                    it.remove();
            }
        }
        return;
    }

    /**
     * Dismisses the keyguard and briefly holds a dim wake lock with ACQUIRE_CAUSES_WAKEUP to turn
     * the screen on; any exception, such as a null system service, is printed and ignored, and the
     * message is already queued by then.
     */
    private void wakeUpAndUnlock(Context context) {
        try{
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
            //解锁
            kl.disableKeyguard();
            //获取电源管理器对象
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            //点亮屏幕
            wl.acquire();
            wl.release();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
