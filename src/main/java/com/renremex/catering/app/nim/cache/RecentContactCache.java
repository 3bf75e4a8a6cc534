/*
 * Caches the IM's recent sessions, keyed by session type plus contact id, so one id used in two
 * session types stays two entries. buildCache() queries MsgService asynchronously and replaces the
 * whole map when the answer arrives. The recent-contact observer, once registered, merges in each
 * changed session. Readers filter by session type or read one session's unread count under the
 * instance lock.
 */
package com.renremex.catering.app.nim.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recent sessions with their unread counts, read from the IM at buildCache() and kept current
 * by the recent-contact observer.
 */
public class RecentContactCache {

    private static volatile RecentContactCache instance;

    private final Map<String, RecentContact> contacts = new LinkedHashMap<>();

    public static RecentContactCache getInstance() {
        if (instance == null) {
            synchronized (RecentContactCache.class) {
                if (instance == null) {
                    instance = new RecentContactCache();
                }
            }
        }
        return instance;
    }

    /**
     * The key is the type's string form, a slash, then the id. This is why lookups must pass the
     * session type as well as the id.
     */
    private static String key(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    public void buildCache() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> list) {
                synchronized (RecentContactCache.this) {
                    // The map is replaced only on success. On a failure or an exception the
                    // callbacks do nothing, so the previous contents stay.
                    contacts.clear();
                    for (RecentContact contact : list) {
                        contacts.put(key(contact.getContactId(), contact.getSessionType()), contact);
                    }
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

    public synchronized void clear() {
        contacts.clear();
    }

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> list) {
            synchronized (RecentContactCache.this) {
                // A changed session replaces its entry in place and a new one is appended, so the
                // order is first seen, not most recent.
                for (RecentContact contact : list) {
                    contacts.put(key(contact.getContactId(), contact.getSessionType()), contact);
                }
            }
        }
    };

    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    /**
     * Builds a fresh list in map order, so callers may change it freely.
     */
    public synchronized List<RecentContact> getRecentContacts(SessionTypeEnum type) {
        List<RecentContact> list = new ArrayList<>();
        for (RecentContact contact : contacts.values()) {
            if (contact.getSessionType() == type) {
                list.add(contact);
            }
        }
        return list;
    }

    /** The session's unread count, 0 for an unknown session. */
    public synchronized int getUnreadCount(String contactId, SessionTypeEnum type) {
        // Uses the same key as the cache, so a session asked for with the wrong type counts 0
        // unread, just like an unknown session.
        RecentContact contact = contacts.get(key(contactId, type));
        return contact == null ? 0 : contact.getUnreadCount();
    }
}
