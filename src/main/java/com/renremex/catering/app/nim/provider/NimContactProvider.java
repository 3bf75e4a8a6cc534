/*
 * Answers friend questions from the FriendDataCache singleton: friend accounts, their count,
 * whether an account is a friend, and a friend's alias.
 */
package com.renremex.catering.app.nim.provider;

import android.text.TextUtils;

import com.renremex.catering.app.nim.cache.FriendDataCache;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

public class NimContactProvider {

    public List<String> getUserInfoOfMyFriends() {
        return FriendDataCache.getInstance().getMyFriendAccounts();
    }

    public int getMyFriendsCount() {
        return FriendDataCache.getInstance().getMyFriendCounts();
    }

    public String getAlias(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        // Gives null both for an account not found as a friend and for an empty alias, so callers
        // see one "no alias" value.
        return friend == null || TextUtils.isEmpty(friend.getAlias()) ? null : friend.getAlias();
    }

    public boolean isMyFriend(String account) {
        return FriendDataCache.getInstance().isMyFriend(account);
    }
}
