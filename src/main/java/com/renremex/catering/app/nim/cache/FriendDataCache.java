/*
 * Keeps the logged-in account's friends in memory, keyed by IM account. buildCache() fills the map
 * synchronously from FriendService. After registerObservers(true), the friend-change observer
 * adds, updates and removes entries as the IM reports changes. Every read and write holds the
 * instance lock. Readers get either a copy of the keys or a single value, so no caller walks the
 * live map.
 */
package com.renremex.catering.app.nim.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in account's friends, read from the IM at buildCache() and kept current by the
 * friend-change observer.
 */
public class FriendDataCache {

    /**
     * Lazy singleton with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile FriendDataCache instance;

    /**
     * Insertion order is kept, so getMyFriendAccounts lists accounts in the order buildCache
     * received them, with later additions at the end.
     */
    private final Map<String, Friend> friends = new LinkedHashMap<>();

    public static FriendDataCache getInstance() {
        if (instance == null) {
            synchronized (FriendDataCache.class) {
                if (instance == null) {
                    instance = new FriendDataCache();
                }
            }
        }
        return instance;
    }

    public synchronized void buildCache() {
        // Cleared first, so a rebuild drops friends deleted since the last build. A null account
        // list leaves the cache empty.
        friends.clear();
        FriendService service = NIMClient.getService(FriendService.class);
        List<String> accounts = service.getFriendAccounts();
        if (accounts == null) {
            return;
        }
        for (String account : accounts) {
            // Accounts for which the IM returns no Friend are skipped, so the count can be lower
            // than the IM's account list.
            Friend friend = service.getFriendByAccount(account);
            if (friend != null) {
                friends.put(account, friend);
            }
        }
    }

    public synchronized void clear() {
        friends.clear();
    }

    public synchronized List<String> getMyFriendAccounts() {
        return new ArrayList<>(friends.keySet());
    }

    public synchronized int getMyFriendCounts() {
        return friends.size();
    }

    public synchronized Friend getFriendByAccount(String account) {
        return account == null ? null : friends.get(account);
    }

    public synchronized boolean isMyFriend(String account) {
        return account != null && friends.containsKey(account);
    }

    private final Observer<FriendChangedNotify> friendChangedObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            // The observer runs outside the synchronized methods, so it takes the same lock
            // explicitly. An updated friend replaces its entry and keeps its position.
            synchronized (FriendDataCache.this) {
                if (notify.getAddedOrUpdatedFriends() != null) {
                    for (Friend friend : notify.getAddedOrUpdatedFriends()) {
                        friends.put(friend.getAccount(), friend);
                    }
                }
                if (notify.getDeletedFriends() != null) {
                    for (String account : notify.getDeletedFriends()) {
                        friends.remove(account);
                    }
                }
            }
        }
    };

    public void registerObservers(boolean register) {
        // Pass true to start the updates and false to stop them. The observer is a field, so the
        // same instance is unregistered.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, register);
    }
}
