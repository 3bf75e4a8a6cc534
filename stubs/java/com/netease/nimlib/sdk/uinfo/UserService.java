// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and changes the profiles held by the in-process IM, with no call to a server.
 */
public class UserService {
    /** The user info of a known account, or null. */
    public NimUserInfo getUserInfo(String account) {
        NimServer server = NimServer.get();
        synchronized (server) {
            return account == null ? null : server.users.get(account);
        }
    }

    /** The infos of those accounts that exist. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo u = getUserInfo(a);
                if (u != null) {
                    list.add(u);
                }
            }
        }
        return InvocationFuture.success(list);
    }

    /** Changes fields of the logged-in account's own info. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NimServer server = NimServer.get();
        String me = server.getAccount();
        if (me == null) {
            return InvocationFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        NimUserInfo u = server.user(me);
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            String v = e.getValue() == null ? null : e.getValue().toString();
            switch (e.getKey()) {
                case Name:
                    u.setName(v);
                    break;
                case AVATAR:
                    u.setAvatar(v);
                    break;
                case SIGNATURE:
                    u.setSignature(v);
                    break;
                case MOBILE:
                    u.setMobile(v);
                    break;
                case EXTEND:
                    u.setExtension(v);
                    break;
                // GENDER, EMAIL and BIRTHDAY land here and are dropped, whereas the SDK saves them
                // to the profile.
                default:
                    break;
            }
        }
        return InvocationFuture.success(null);
    }
}
