/*
 * Holds the logged-in account id and the team, contact and recent-contact providers in static
 * fields, and switches the NIM caches and observers on and off as a group. init builds the team,
 * friend and recent-contact caches, then registers their observers and the message provider's
 * observer. clear empties the same three caches, then unregisters the same four observers. The
 * providers are created on first request and clear does not reset them, so one instance of each
 * serves every later session in the process.
 */
package com.renremex.catering.app.nim;

import com.renremex.catering.app.nim.cache.FriendDataCache;
import com.renremex.catering.app.nim.cache.RecentContactCache;
import com.renremex.catering.app.nim.cache.TeamDataCache;
import com.renremex.catering.app.nim.provider.NimContactProvider;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.app.nim.provider.RecentContactProvider;
import com.renremex.catering.app.nim.provider.TeamProvider;
import com.renremex.catering.utils.LogUtil;

/**
 * 保存用户信息以及相关Provider
 */
public class NimController {

    /**
     * Replaced only by setAccount; neither init nor clear touches it, so it keeps the last value
     * set.
     */
    private static String account = ""; //当前登录用户id

    private static TeamProvider teamProvider;

    private static NimContactProvider contactProvider;

    private static RecentContactProvider recentContactProvider;

    /**
     * Each cache is built before any observer is registered, so events delivered after
     * registration land in caches that are already filled.
     */
    public static void init () {
        LogUtil.i("NimController", "init");
        TeamDataCache.getInstance().buildCache();
        FriendDataCache.getInstance().buildCache();
        RecentContactCache.getInstance().buildCache();

        TeamDataCache.getInstance().registerObservers(true);
        FriendDataCache.getInstance().registerObservers(true);
        NimMessageProvider.getInstance().registerObservers(true);
        RecentContactCache.getInstance().registerObservers(true);
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimController.account = account;
    }

    /**
     * Created on the first call and reused afterwards; the other two provider getters follow the
     * same pattern.
     */
    public static TeamProvider getTeamProvider() {
        if (teamProvider == null) {
            teamProvider = new TeamProvider();
        }
        return teamProvider;
    }

    public static NimContactProvider getContactProvider() {
        if (contactProvider == null) {
            contactProvider = new NimContactProvider();
        }
        return contactProvider;
    }

    public static RecentContactProvider getRecentContactProvider() {
        if (recentContactProvider == null) {
            recentContactProvider = new RecentContactProvider();
        }
        return recentContactProvider;
    }

    /**
     * Mirrors init step for step, with false passed to each registerObservers call to detach the
     * observers that init attached.
     */
    public static void clear() {
        TeamDataCache.getInstance().clear();
        FriendDataCache.getInstance().clear();
        RecentContactCache.getInstance().clear();

        TeamDataCache.getInstance().registerObservers(false);
        FriendDataCache.getInstance().registerObservers(false);
        NimMessageProvider.getInstance().registerObservers(false);
        RecentContactCache.getInstance().registerObservers(false);
    }


}
