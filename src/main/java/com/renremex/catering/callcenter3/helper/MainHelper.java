/*
 * Starts and shuts down the app's main services. initMain warns when offline, syncs data, prepares
 * speech, opens the socket server and checks for an update. exitMain releases speech, IM, the
 * socket and pending HTTP requests, then stores a login-history row. A single lazily created
 * instance serves both.
 */
package com.renremex.catering.callcenter3.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.LoginData;
import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.common.socket.AndroidSocket;
import com.renremex.catering.update.CheckVersion;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.NetWorkKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;

public class MainHelper {

    private static MainHelper mInstance;

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static MainHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MainHelper();
        }
        return mInstance;
    }

    public void initMain(Context context) {
        // Only shows a toast when offline; the remaining start-up steps run either way.
        checkNetwork(context);
        SyncDataToDB.getInstance().syncData();
        Speaker.getInstance().init();
        AndroidSocket.getInstance().serverSocket();
        // Receives -1 when the package lookup fails.
        new CheckVersion().checkUpdate(context, getVersionCode(context));
    }

    public void exitMain(Context context) {
        try {
            Speaker.getInstance().destroyTts();
            Speaker.getInstance().destroyMedia();
            NimController.clear();
            NimAccount.getInstance().imExit();
            NimMessageProvider.getInstance().cancelReceivedMessage(App.getAppContext());
            NimAccount.getInstance().imExit();
            AndroidSocket.getInstance().closeServerSocket();
            OkGo.getInstance().cancelAll();
            // The row's id is the current time in milliseconds and its phone comes from
            // preferences, so after LogoutHelper has blanked the phone it is stored as an empty
            // string.
            LoginData loginData = new LoginData();
            loginData.setId(System.currentTimeMillis());
            loginData.setPhone(SharedPref.getInstance(context).getString("KEY_USER_PHONE", ""));
            loginData.setLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
            loginData.setType(1);
            new RealmHelper().addLoginData(loginData);

            LogUtil.ui("RenreMex exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionCode from the app's own package info, falling back to -1.
     */
    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void checkNetwork(Context context) {
        if (!NetWorkKit.isNetworkAvailable(context)) {
            ToastUtil.show(context, "网络未连接");
        }
    }


}
