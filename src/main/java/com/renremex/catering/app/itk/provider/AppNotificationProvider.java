/*
 * Drives the launcher icon badge and the notification sound for incoming messages.
 * updateBadgeCount adds the system message count to the work, customer-service and one-to-one
 * unread counts from NimController's recent-contact provider. It shows that sum as a badge, or
 * clears the badge when the sum is not positive. playNotificationSound(IMMessage) decides whether
 * a message should sound and delegates to the no-argument overload, which plays the device's
 * default notification tone.
 */
package com.renremex.catering.app.itk.provider;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.SystemMessageCache;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppNotificationProvider {

    public void updateBadgeCount() {
        int unreadNumber = SystemMessageCache.getInstance().getSystemMessageCount() +
                NimController.getRecentContactProvider().getWorkRecentContactUnreadCount() +
                NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount() +
                NimController.getRecentContactProvider().getP2PContactUnreadCount();

        // A total of zero or less clears the badge rather than showing zero.
        if (unreadNumber > 0) {
            showBadge(unreadNumber);
        } else {
            removeBadge();
        }
    }

    private void showBadge(int count) {
        ShortcutBadger.applyCount(App.getAppContext(), count);
    }

    private void removeBadge() {
        ShortcutBadger.removeCount(App.getAppContext());
    }

    public void playNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A null ringtone or a playback error ends up in the catch, where it is only logged.
            Ringtone r = RingtoneManager.getRingtone(App.getAppContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playNotificationSound(IMMessage msg) {
        try {
            // 当最后一次登录时间在2分钟内，不播放通知声音
            long lastLoginTime = SharedPref.getInstance(App.getAppContext()).getLong("KEY_APP_LAST_LOGIN_TIME", 0);
            // A missing login time defaults to 0, which never suppresses the sound. Otherwise any
            // message within 120,000 ms of the stored time stays silent.
            if ((System.currentTimeMillis() - lastLoginTime) < (120 * 1000)) {
                return;
            }

            // One-to-one messages always sound. Session types other than P2P and Team never do.
            if (msg.getSessionType() == SessionTypeEnum.P2P) {
                playNotificationSound();
            } else if (msg.getSessionType() == SessionTypeEnum.Team) {
                // 群消息仅工作群播放通知声音
                int teamType = NimController.getTeamProvider().getTeamTypeById(msg.getSessionId());
                if (teamType == ItkTeamTypeEnum.TEAM_TYPE_WORK.getValue()) {
                    playNotificationSound();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
