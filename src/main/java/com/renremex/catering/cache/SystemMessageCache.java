/*
 * Records incoming system messages as Notification rows in the local Realm database and counts
 * them. Each add plays the notification sound first. It then saves a notification with status 0,
 * stamped with the signed-in user's phone from shared preferences.
 */
package com.renremex.catering.cache;

import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Notification;
import com.renremex.catering.utils.kit.DateKit;

import java.util.List;

public class SystemMessageCache {
    private static SystemMessageCache mInstance = null;
    private SystemMessageCache(){}

    /**
     * Created lazily on the first call, without locking.
     */
    public static SystemMessageCache getInstance() {
        if (mInstance == null) {
            mInstance = new SystemMessageCache();
        }

        return mInstance;
    }

    /**
     * Stamps the message with the current time as formatted by DateKit.getYmdhms.
     */
    public void addSystemMessage(String fromAccount, int type, String message, long id) {
        AppController.getNotificationProvider().playNotificationSound();

        Notification notification = new Notification();
        notification.setId(id);
        notification.setFromAccount(fromAccount);
        notification.setContent(message);
        notification.setStatus(0);
        notification.setType(type);
        notification.setTime(DateKit.getYmdhms(System.currentTimeMillis()));
        notification.setPhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));

        RealmHelper helper = new RealmHelper();
        helper.addNotification(notification);
    }

    /**
     * Same as the other overload, but stores the caller's time string exactly as given.
     */
    public void addSystemMessage(String fromAccount, int type, String message, long id, String time) {
        AppController.getNotificationProvider().playNotificationSound();

        Notification notification = new Notification();
        notification.setId(id);
        notification.setFromAccount(fromAccount);
        notification.setContent(message);
        notification.setStatus(0);
        notification.setType(type);
        notification.setTime(time);
        notification.setPhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));

        RealmHelper helper = new RealmHelper();
        helper.addNotification(notification);
    }

    /**
     * Counts every stored notification regardless of status, type or phone. A null result from
     * RealmHelper counts as 0.
     */
    public int getSystemMessageCount() {
        RealmHelper helper = new RealmHelper();
        List<Notification> list = helper.selectAllNotification();
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
