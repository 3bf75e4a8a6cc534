package com.renremex.catering.ui.im.data;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Nim服务器上Recent联系人数据
 */
public class NimRecentContacts {

    private List<RecentContact> mListContact = new ArrayList<>();
    private volatile static NimRecentContacts mInstance;

    private NimRecentContacts() {
    }

    /**
     * Double-checked locking. The volatile field is what makes the unlocked first read see a fully
     * built instance.
     */
    public static NimRecentContacts getInstance() {
        if (mInstance == null) {
            synchronized (NimRecentContacts.class) {
                if (mInstance == null) {
                    mInstance = new NimRecentContacts();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询最近会话信息
     */
    public void queryRecentContactsList() {
        // The query is asynchronous. mListContact keeps its previous contents until onSuccess, and
        // a failure or exception leaves it unchanged.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> recentContacts) {
                        mListContact = recentContacts;
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Matches only P2P sessions from this account. Returns null when none is found.
     */
    public RecentContact getRecentContactByAccount(String account) {
        RecentContact contact = null;
        for (RecentContact item : mListContact) {
            if (item.getFromAccount().equals(account) && item.getSessionType() == SessionTypeEnum.P2P) {
                contact = item;
                break;
            }
        }
        return contact;
    }

    /**
     * Deletes every session from this account, whatever its type. The refresh is asynchronous, so
     * the list still holds the deleted entries right after this returns.
     */
    public void deleteRecentContactByAccount(String account) {
        for (RecentContact item : mListContact) {
            if (item.getFromAccount().equals(account)) {
                NIMClient.getService(MsgService.class).deleteRecentContact(item);
            }
        }
        //刷新
        queryRecentContactsList();
    }

    /**
     * 清除会话的未读计数
     *
     * @param account
     * @param sessionType
     */
    public void clearUnReadMessageCount(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }
}
