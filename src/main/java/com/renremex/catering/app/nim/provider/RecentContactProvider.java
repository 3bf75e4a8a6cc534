package com.renremex.catering.app.nim.provider;

import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.cache.RecentContactCache;
import com.renremex.catering.app.nim.cache.TeamDataCache;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Unread counts of the recent sessions, by kind: P2P contacts (colleagues, stations), customer
 * service (accounts of type 5 or 8) and work teams. Reads RecentContactCache; clearing goes to the
 * IM, whose recent-contact observer updates the cache.
 */
public class RecentContactProvider {

    private static boolean isCustomerService(String account) {
        int type = AccountType.getType(account);
        return type == AccountType.TYPE_CUSTOMER_SERVICE || type == AccountType.TYPE_INNER_ACCOUNT;
    }

    public int getP2PContactUnreadCountByContact(String account) {
        return RecentContactCache.getInstance().getUnreadCount(account, SessionTypeEnum.P2P);
    }

    public int getP2PContactUnreadCount() {
        int count = 0;
        for (RecentContact contact : RecentContactCache.getInstance().getRecentContacts(SessionTypeEnum.P2P)) {
            if (!isCustomerService(contact.getContactId())) {
                count += contact.getUnreadCount();
            }
        }
        return count;
    }

    public int getCustomerServiceContactUnreadCount() {
        int count = 0;
        for (RecentContact contact : RecentContactCache.getInstance().getRecentContacts(SessionTypeEnum.P2P)) {
            if (isCustomerService(contact.getContactId())) {
                count += contact.getUnreadCount();
            }
        }
        return count;
    }

    public int getWorkRecentContactUnreadCount() {
        int count = 0;
        for (RecentContact contact : RecentContactCache.getInstance().getRecentContacts(SessionTypeEnum.Team)) {
            if (TeamDataCache.getInstance().getTeamTypeById(contact.getContactId())
                    == ItkTeamTypeEnum.TEAM_TYPE_WORK.getValue()) {
                count += contact.getUnreadCount();
            }
        }
        return count;
    }

    public void clearContactUnreadCount(String account) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    public void clearAllP2PContactUnreadCount() {
        for (RecentContact contact : RecentContactCache.getInstance().getRecentContacts(SessionTypeEnum.P2P)) {
            if (!isCustomerService(contact.getContactId()) && contact.getUnreadCount() > 0) {
                clearContactUnreadCount(contact.getContactId());
            }
        }
    }

    public void clearWorkTeamUnreadCount(String teamId) {
        NIMClient.getService(MsgService.class).clearUnreadCount(teamId, SessionTypeEnum.Team);
    }
}
