// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    /**
     * Logs in: an empty account or a missing token fails with 302. A known account must give its
     * token; an unknown one is opened with this token on first login. The account is kept and the
     * status (LOGINED) reported to the online-status observers.
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        NimServer server = NimServer.get();
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty() || info.getToken() == null) {
            server.setStatus(StatusCode.PWD_ERROR);
            return AbortableFuture.of(InvocationFuture.<LoginInfo>failed(ResponseCode.RES_EUIDPASS));
        }
        synchronized (server) {
            String token = server.tokens.get(info.getAccount());
            if (token == null) {
                server.tokens.put(info.getAccount(), info.getToken());
                server.user(info.getAccount());
            } else if (!token.equals(info.getToken())) {
                server.setStatus(StatusCode.PWD_ERROR);
                return AbortableFuture.of(InvocationFuture.<LoginInfo>failed(ResponseCode.RES_EUIDPASS));
            }
        }
        server.loggedIn(info.getAccount());
        return AbortableFuture.of(InvocationFuture.success(info));
    }

    public void logout() {
        NimServer.get().setStatus(StatusCode.UNLOGIN);
    }
}
