// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The logged-in account's friends. */
public class FriendService {
    private static Map<String, Friend> mine() {
        NimServer server = NimServer.get();
        return server.friendsOf(String.valueOf(server.getAccount()));
    }

    public List<String> getFriendAccounts() {
        synchronized (NimServer.get()) {
            return new ArrayList<>(mine().keySet());
        }
    }

    public Friend getFriendByAccount(String account) {
        synchronized (NimServer.get()) {
            return mine().get(account);
        }
    }

    public boolean isMyFriend(String account) {
        synchronized (NimServer.get()) {
            return mine().containsKey(account);
        }
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend f = getFriendByAccount(account);
        if (f == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        for (Map.Entry<FriendFieldEnum, Object> e : fields.entrySet()) {
            String v = e.getValue() == null ? null : e.getValue().toString();
            if (e.getKey() == FriendFieldEnum.ALIAS) {
                f.setAlias(v);
            } else {
                f.setExtension(v);
            }
        }
        NimServer.notifyAll(NimServer.get().friendObservers,
                new FriendChangedNotify(Collections.singletonList(f), new ArrayList<String>()));
        return InvocationFuture.success(null);
    }

    /** Ends the friendship on both sides. */
    public InvocationFuture<Void> deleteFriend(String account) {
        NimServer server = NimServer.get();
        String me = server.getAccount();
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        synchronized (server) {
            if (server.friendsOf(me).remove(account) == null) {
                return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
            }
            server.friendsOf(account).remove(me);
        }
        NimServer.notifyAll(server.friendObservers,
                new FriendChangedNotify(new ArrayList<Friend>(), Collections.singletonList(account)));
        return InvocationFuture.success(null);
    }
}
