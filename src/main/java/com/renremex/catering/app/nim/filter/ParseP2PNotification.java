/*
 * Turns one-to-one custom notifications into app updates by reading a numeric type from the
 * notification's JSON content. Depending on the type, it updates the system message cache and
 * refreshes stores, runs the settings parser, notifies the kitchen or order screen, or feeds the
 * device upgrade screens. Screens are reached only through static handlers they publish, so a
 * screen whose handler is null receives nothing. Parse errors are logged and swallowed, and side
 * effects that already ran stay in place.
 */
package com.renremex.catering.app.nim.filter;

import android.os.Bundle;
import android.os.Message;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.cache.SystemMessageCache;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.find.activity.KitchenInfoActivity;
import com.renremex.catering.ui.find.activity.OrderInfoActivity;
import com.renremex.catering.ui.setting.activity.store.AmplifierDeviceUpgradeActivity;
import com.renremex.catering.ui.setting.activity.store.CallerUpgradeActivity;
import com.renremex.catering.ui.setting.data.ParseSettingMessage;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONObject;

/**
 * P2P通知处理
 */
public class ParseP2PNotification {

    private static final String TAG = "ParseP2PNotification";
    private static final boolean DEBUG = true;

    private static ParseP2PNotification mInstance = null;
    private ParseP2PNotification() {}

    public static ParseP2PNotification getInstance() {
        if (mInstance == null) {
            mInstance = new ParseP2PNotification();
        }
        return mInstance;
    }
    /**
     * 解析通知消息
     * @param message
     */
    public void parseNotification(CustomNotification message) {
        LogUtil.d(TAG, message.getContent());
        //后台刷新用户信息
        NimAccount.getInstance().fetchUserInfo(message.getFromAccount());
        try {
            JSONObject jsonObj = new JSONObject(message.getContent());
            int type = jsonObj.getInt("type");
            // Types with no case here, namely 4, 6, 8, 11, 13, 14 and anything above 17, fall out
            // of the switch with no effect.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 9:
                case 10:
                case 15:

                    // Needs message as a string and id as a long in the JSON; if either is
                    // missing, the exception also skips the store refresh and the unread update.
                    SystemMessageCache.getInstance().addSystemMessage(message.getFromAccount(), jsonObj.getInt("type"), jsonObj.getString("message"), jsonObj.getLong("id"));
                    //刷新店铺信息
                    AppController.getStoreProvider().fetchAllStores();
                    if (MainActivity.handler != null) {
                        Message msg = new Message();
                        msg.what = MainActivity.MSG_UPDATE_UNREAD;
                        MainActivity.handler.sendMessage(msg);
                    }
                    break;
                case 7:
                    // Settings commands older than 30 seconds are ignored, so one sent 45000 ms
                    // before it is handled changes nothing.
                    if (System.currentTimeMillis() - message.getTime() < 30000) {
                        ParseSettingMessage.getInstance().parseMessage(message.getContent());
                    }
                    break;
                case 5:
                    //厨房上桌消息
                    if (KitchenInfoActivity.mKitchenHandler != null) {
                        Message msg = new Message();
                        msg.what = KitchenInfoActivity.WHAT_SET_DONE;
                        KitchenInfoActivity.mKitchenHandler.sendMessage(msg);
                    }
                    break;
                case 12:
                    if (OrderInfoActivity.mOrderHandler != null) {
                        Message msg = new Message();
                        msg.what = OrderInfoActivity.WHAT_SET_DONE;
                        OrderInfoActivity.mOrderHandler.sendMessage(msg);
                    }
                    break;
                case 16:

                    // Unlike the group of types above, this one also records the send time
                    // formatted by DateKit and does not refresh stores.
                    SystemMessageCache.getInstance().addSystemMessage(message.getFromAccount(), jsonObj.getInt("type"), jsonObj.getString("message"), jsonObj.getLong("id"), DateKit.getYmdhms(message.getTime()));

                    if (MainActivity.handler != null) {
                        Message msg = new Message();
                        msg.what = MainActivity.MSG_UPDATE_UNREAD;
                        MainActivity.handler.sendMessage(msg);
                    }
                    break;
                case 17: // 设备升级通知
                    try {
                        // The message field must be a nested JSON object here. Each optional key
                        // found in it is copied into the bundle, and absent keys are simply left
                        // out.
                        JSONObject msgJsonObj = jsonObj.getJSONObject("message");
                        Message upgradeMsg = new Message();
                        Bundle bundle = new Bundle();
                        if(msgJsonObj.has("data")) {
                            bundle.putString("data", msgJsonObj.getString("data"));
                        }
                        if(msgJsonObj.has("operationCode")) {
                            bundle.putInt("operationCode", msgJsonObj.getInt("operationCode"));
                        }
                        if(msgJsonObj.has("deviceId")) {
                            bundle.putLong("deviceId", msgJsonObj.getLong("deviceId"));
                        }
                        if(msgJsonObj.has("routeIp")) {
                            bundle.putInt("routeIp", msgJsonObj.getInt("routeIp"));
                        }
                        if(msgJsonObj.has("progressPiece")) {
                            bundle.putInt("progressPiece", msgJsonObj.getInt("progressPiece"));
                        }
                        if(msgJsonObj.has("pieceTotal")) {
                            bundle.putInt("pieceTotal", msgJsonObj.getInt("pieceTotal"));
                        }
                        if(msgJsonObj.has("status")) {
                            bundle.putInt("status", msgJsonObj.getInt("status"));
                        }
                        // The message's what field is left at its default of 0, so receivers have
                        // only the bundle to act on.
                        upgradeMsg.setData(bundle);
                        if(CallerUpgradeActivity.mCallerUpgradeHandler != null) {
                            CallerUpgradeActivity.mCallerUpgradeHandler.sendMessage(upgradeMsg);
                        }
                        if (AmplifierDeviceUpgradeActivity.mAmplifierDeviceUpgradeHandler != null) {
                            // A separate copy is sent because one Message instance cannot be
                            // queued on two handlers at once; Message.obtain copies its fields and
                            // data.
                            AmplifierDeviceUpgradeActivity.mAmplifierDeviceUpgradeHandler.sendMessage(Message.obtain(upgradeMsg));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
