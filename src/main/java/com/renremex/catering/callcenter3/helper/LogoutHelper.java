/*
 * Logs the user out by clearing cached table status and IM state, blanking the saved login and
 * profile preferences, then leaving IM and closing the socket server.
 */
package com.renremex.catering.callcenter3.helper;

import android.content.Context;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.common.socket.AndroidSocket;
import com.renremex.catering.ui.talk.data.TableStatusHelper;

public class LogoutHelper {

    public static void logout(Context context) {
        // One try covers every step, so the first exception skips all later steps, including the
        // socket close, and is only printed.
        try {
            TableStatusHelper.getInstance().clearTableStatus();
            NimController.clear();
            // Values are overwritten with empty strings rather than removed.
            SharedPref.getInstance(context).putString("KEY_USER_PHONE", "");
            SharedPref.getInstance(context).putString("KEY_USER_PASSWORD", "");
            SharedPref.getInstance(context).putString("KEY_NICK_NAME", "");
            SharedPref.getInstance(context).putString("KEY_ACTIVE_TEAM_ID", "");
            SharedPref.getInstance(context).putString("KEY_USER_AVATAR", "");
            NimMessageProvider.getInstance().cancelReceivedMessage(App.getAppContext());
            NimAccount.getInstance().imExit();
            AndroidSocket.getInstance().closeServerSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
