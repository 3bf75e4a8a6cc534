/*
 * Decodes an incoming JSON setting message and passes it on by its setting_type. Most types become
 * an android.os.Message whose what is the type, sent to a static Handler that one of several
 * activities exposes, or handed to one of four private helpers. Because the handlers are static
 * fields, a message for a screen that is not open is dropped, either at a null check or in a catch
 * that only prints. A parse failure, such as a missing setting_type, ends parseMessage with a
 * printed trace and nothing dispatched.
 */
package com.renremex.catering.ui.setting.data;

import android.os.Message;

import com.renremex.catering.common.constant.SettingType;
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
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile ParseSettingMessage mInstance;

    public static ParseSettingMessage getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops a second
        // instance from being made when two threads pass the outer test together.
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

    public void parseMessage(String message) {
        try {
            // The constructor and getInt throw if the text is not JSON or lacks an int
            // setting_type. The outer catch then prints the error and nothing is dispatched.
            JSONObject json = new JSONObject(message);
            int setType = json.getInt("setting_type");
            // A setting type that matches no case is ignored.
            switch (setType) {
                case SettingType.SETTING_TYPE_CANCEL:
                case SettingType.SETTING_TYPE_TABLE_REGISTER:
                case SettingType.SETTING_TYPE_DEFAULT:
                case SettingType.SETTING_TYPE_ALL_DATA:
                case SettingType.SETTING_TYPE_DEVICE_TYPE:
                case SettingType.SETTING_TYPE_REPORT_ENABLE:
                case SettingType.SETTING_TYPE_FOOD_ENABLE:
                case SettingType.SETTING_TYPE_GROUP_ENABLE:
                case SettingType.SETTING_TYPE_CHANGE_TABLE_NAME:
                case SettingType.SETTING_TYPE_REPORT_MORNING:
                case SettingType.SETTING_TYPE_REPORT_NIGHT:
                case SettingType.SETTING_TYPE_EVALUATE_ENABLE:
                case SettingType.SETTING_TYPE_VIRTUAL_TO_INTERCOM_ENABLE:
                case SettingType.SETTING_TYPE_LONG_POSITIVE_ENABLE:
                case SettingType.SETTING_TYPE_LONG_NEGATIVE_ENABLE:
                case SettingType.SETTING_TYPE_DISHES_SERVED_ENABLE:
                case SettingType.SETTING_TYPE_EXPRESS_SPEAK_ENABLE:
                case SettingType.SETTING_TYPE_REGION_FOOD_ENABLE:
                case SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_ENABLE:
                case SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_TIME:
                case SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_ENABLE:
                case SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_TIME:
                case SettingType.SETTING_TYPE_DOT_KEY_ENABLE:
                case SettingType.SETTING_TYPE_ALL_SETTING:
                case SettingType.SETTING_TYPE_SPLIT_TABLE:
                    // commonConfig receives the whole raw JSON text, not only the message field.
                    commonConfig(setType, message);
                    break;
                case SettingType.SETTING_TYPE_CHANNEL:
                    String registerNo = json.getString("message");
                    // A message under three characters takes the plain-settings path with the raw
                    // JSON, while three or more characters pass only the message string. For
                    // example, "12" goes to commonConfig and "123" goes to commonModifyConfig.
                    if (registerNo.length() < 3) {
                        commonConfig(setType, message);
                    } else {
                        commonModifyConfig(setType, registerNo);
                    }
                    break;
                case SettingType.SETTING_TYPE_REMIND_COUNT:
                case SettingType.SETTING_TYPE_REMIND_TIME:
                case SettingType.SETTING_TYPE_NOBODY_TIME:
                case SettingType.SETTING_TYPE_SAVE_TIME:
                case SettingType.SETTING_TYPE_INTERFERE_CODE:
                case SettingType.SETTING_TYPE_REQUEST_KEY:
                case SettingType.SETTING_TYPE_BILL_KEY:
                case SettingType.SETTING_TYPE_FOOD_OPEN_KEY:
                case SettingType.SETTING_TYPE_FOOD_FINISH_KEY:
                case SettingType.SETTING_TYPE_SPEECH_RATE:
                case SettingType.SETTING_TYPE_POSITIVE_KEY:
                case SettingType.SETTING_TYPE_NEGATIVE_KEY:
                case SettingType.SETTING_TYPE_FOOD_REMIND_TIME:
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME:
                case SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE:
                case SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME:
                case SettingType.SETTING_TYPE_URGE_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_CLEAN_KEY:
                case SettingType.SETTING_TYPE_LONG_POSITIVE_KEY:
                case SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY:
                case SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_REMIND2_TIME:
                case SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE:
                case SettingType.SETTING_TYPE_FOOD_REMIND3_TIME:
                case SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE:
                case SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME:
                case SettingType.SETTING_TYPE_REGION_FOOD_TIMEOUT_TIME:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE:
                    // These value settings pass only the message field as a string. If that field
                    // is missing, getString throws and parsing ends in the outer catch.
                    commonModifyConfig(setType, json.getString("message"));
                    break;
                case SettingType.SETTING_TYPE_FOOD_CLEAN_ENABLE:
                    // The food-clean enable type goes through both the common path and the
                    // food-process path with the same raw text, in that order.
                    commonConfig(setType, message);
                    commonFoodProcessConfig(setType, message);
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_ENABLE:
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_ENABLE:
                case SettingType.SETTING_TYPE_FOOD_REMIND1_ENABLE:
                case SettingType.SETTING_TYPE_FOOD_REMIND2_ENABLE:
                case SettingType.SETTING_TYPE_FOOD_REMIND3_ENABLE:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_ENABLE:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_ENABLE:
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_ENABLE:
                    // Process and reminder enable switches go only to the food-process path, with
                    // the raw JSON.
                    commonFoodProcessConfig(setType, message);
                    break;
                case SettingType.SETTING_TYPE_CALLER:
                case SettingType.SETTING_TYPE_REGISTER_TABLE_DONE:
                    try {
                        // Caller and table-registration results go to the table registration
                        // screen with the raw text. The inner catch keeps a failed send, for
                        // instance when that screen's handler field is null, from reaching the
                        // outer catch, and the result is then dropped.
                        Message msg = new Message();
                        msg.what = setType;
                        msg.obj = message;
                        TableRegisterActivity.tableRegisterHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SettingType.SETTING_TYPE_WIFI:
                case SettingType.SETTING_TYPE_LINK_WIFI_DONE:
                    // Only the type is sent, with no payload. Nothing is sent while the wifi
                    // screen has not set its handler.
                    if (ConfigWifiActivity.configWifiHandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        ConfigWifiActivity.configWifiHandler.sendMessage(msg);
                    }
                    break;
                case SettingType.SETTING_TYPE_STATION_NETWORK:
                    // ip is optional: if it is absent, the inner catch leaves the address empty
                    // and processing continues. A missing message field instead throws to the
                    // outer catch, and no handler is notified.
                    String address = "";
                    try {
                        address = json.getString("ip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message stationMsg = new Message();
                    stationMsg.what = setType;
                    // arg1 carries the integer message value and obj carries the address string.
                    stationMsg.arg1 = json.getInt("message");
                    stationMsg.obj = address;
                    try {
                        if (StationDetailActivity.stationhandler != null) {
                            // Message.obtain(stationMsg) sends a copy to the station screen,
                            // because a Message already queued on one Handler cannot be sent
                            // again. The original then goes to the child station screen. Each send
                            // has its own try, so a failure on the first still lets the second
                            // run.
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
                case SettingType.SETTING_TYPE_TEST_UPDATE_DONE://手动升级
                    // The spoken notice plays whether or not the about screen is open. Only the
                    // handler message depends on that screen.
                    Speaker.getInstance().speak("已进入手动升级模式");
                    if (AboutActivity.enterTestHandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        AboutActivity.enterTestHandler.sendMessage(msg);
                    }
                    break;
                case SettingType.SETTING_TYPE_SYNC_TABLE_DONE:
                    // Table sync completion notifies only the station screen, and it sends no
                    // payload.
                    if (StationDetailActivity.stationhandler != null) {
                        Message msg = new Message();
                        msg.what = setType;
                        StationDetailActivity.stationhandler.sendMessage(msg);
                    }
                    break;
                case SettingType.SETTING_TYPE_GET_DEVICE_PAUSE_STATUS:
                case SettingType.SETTING_TYPE_START_PAUSE_DEVICE:
                case SettingType.SETTING_TYPE_STOP_PAUSE_DEVICE:
                    // Pause-status replies and start or stop pause replies are forwarded by
                    // commonDeviceManageConfig with the raw JSON.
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

    private void commonDeviceManageConfig(int setType, String message) {
        try {
            Message msg = new Message();
            msg.what = setType;
            msg.obj = message;
            // If the device screen's static handler is null, the resulting exception is caught and
            // printed, and the reply is dropped.
            DeviceElectricActivity.mDeviceManageHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
