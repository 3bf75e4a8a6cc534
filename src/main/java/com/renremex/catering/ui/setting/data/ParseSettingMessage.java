package com.renremex.catering.ui.setting.data;

import android.os.Message;

import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.ui.find.activity.DeviceElectricActivity;
import com.renremex.catering.ui.setting.activity.AboutActivity;
import com.renremex.catering.ui.setting.activity.ConfigWifiActivity;
import com.renremex.catering.ui.setting.activity.setting.TableRegisterActivity;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.catering.ui.setting.activity.store.StationDetailActivity;

import org.json.JSONObject;

/**
 * 解析设置类
 */

public class ParseSettingMessage {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ParseSettingMessage mInstance;

    public static ParseSettingMessage getInstance() {
        if (mInstance == null) {
            synchronized (ParseSettingMessage.class) {
                if (mInstance == null) {
                    mInstance = new ParseSettingMessage();
                }
            }
        }
        return mInstance;
    }

    private ParseSettingMessage() {
    }

    /**
     * Dispatches a reply by its setting_type. A malformed string or a missing setting_type is
     * caught at the end, and the reply is dropped. Unlisted types are ignored.
     */
    public void parseMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            int setType = json.getInt("setting_type");
            switch (setType) {
                case 0:
                case 1:
                case 8:
                case 11:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 29:
                case 30:
                case 33:
                case 47:
                case 50:
                case 51:
                case 55:
                case 73:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 91:
                case 102:
                case 103:
                    // These types pass on the whole raw JSON text, not just its message field.
                    commonConfig(setType, message);
                    break;
                // A message shorter than 3 characters goes down the raw-text path. For example,
                // "12" passes the full JSON, while "123" passes only "123". A missing message
                // field makes getString throw, and the reply is dropped.
                case 6:
                    String registerNo = json.getString("message");
                    if (registerNo.length() < 3) {
                        commonConfig(setType, message);
                    } else {
                        commonModifyConfig(setType, registerNo);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 12:
                case 13:
                case 14:
                case 15:
                case 28:
                case 31:
                case 32:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 48:
                case 52:
                case 53:
                case 54:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                case 63:
                case 65:
                case 68:
                case 69:
                case 71:
                case 72:
                case 74:
                case 75:
                case 77:
                case 78:
                case 80:
                case 81:
                case 83:
                case 84:
                    // Only the message field is passed on. If the field is absent, getString
                    // throws and the whole reply is dropped.
                    commonModifyConfig(setType, json.getString("message"));
                    break;
                case 49:
                    // Type 49 goes to both paths, the common one first.
                    commonConfig(setType, message);
                    commonFoodProcessConfig(setType, message);
                    break;
                case 62:
                case 64:
                case 66:
                case 67:
                case 70:
                case 76:
                case 79:
                case 82:
                    commonFoodProcessConfig(setType, message);
                    break;
                case 9:
                case 200:
                    // There is no null check here. If the register screen has no handler, the call
                    // throws and this catch absorbs it, so parsing still ends normally.
                    try {
                        Message msg = new Message();
                        msg.what = setType;
                        msg.obj = message;
                        TableRegisterActivity.tableRegisterHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16:
                case 204:
                    // Only the type is sent; the payload is not passed to the Wi-Fi screen.
                    if (ConfigWifiActivity.configWifiHandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        ConfigWifiActivity.configWifiHandler.sendMessage(msg);
                    }
                    break;
                case 42:
                    // ip is optional, and without it the station screens get an empty address.
                    // message is required: if it is missing, getInt below throws and nothing is
                    // sent.
                    String address = "";
                    try {
                        address = json.getString("ip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // arg1 carries the numeric message field and obj carries the address.
                    Message stationMsg = new Message();
                    stationMsg.what = setType;
                    stationMsg.arg1 = json.getInt("message");
                    stationMsg.obj = address;
                    try {
                        if (StationDetailActivity.stationhandler != null) {
                            StationDetailActivity.stationhandler.sendMessage(Message.obtain(stationMsg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (ChildStationDetailActivity.mChildStationHandler != null) {
                            ChildStationDetailActivity.mChildStationHandler.sendMessage(stationMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 202://手动升级
                    // The announcement is spoken even when the about screen has no handler to
                    // notify.
                    Speaker.getInstance().speak("已进入手动升级模式");
                    if (AboutActivity.enterTestHandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        AboutActivity.enterTestHandler.sendMessage(msg);
                    }
                    break;
                case 203:
                    if (StationDetailActivity.stationhandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        StationDetailActivity.stationhandler.sendMessage(msg);
                    }
                    break;
                case 501:
                case 502:
                case 503:
                    commonDeviceManageConfig(setType, message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commonConfig(int setType, String message) {
        try {
            Message msg = new Message();
            msg.what = setType;
            msg.obj = message;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commonModifyConfig(int setType, String message) {

        try {
            Message msg = new Message();
            msg.what = setType;
            msg.obj = message;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commonFoodProcessConfig(int setType, String message) {
        try {
            Message msg = new Message();
            msg.what = setType;
            msg.obj = message;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw JSON for types 501 to 503. If the device screen's handler is absent, the call
     * throws and the catch absorbs it.
     */
    private void commonDeviceManageConfig(int setType, String message) {
        try {
            Message msg = new Message();
            msg.what = setType;
            msg.obj = message;
            DeviceElectricActivity.mDeviceManageHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
