// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk;

/** Result codes that the in-process IM reports (the values the app's callbacks test). */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUIDPASS = 302;
    int RES_ENONEXIST = 404;
    int RES_ETIMEOUT = 408;
    int RES_EPARAM = 414;
    int RES_EEXIST = 417;
    int RES_EXCEPTION = 1000;
    int RES_TEAM_ENACCESS = 802;
    int RES_TEAM_ALREADY_IN = 809;
    int RES_TEAM_APPLY_WAIT = 803;
    int RES_REVOKE_TIMEOUT = 508;
}
