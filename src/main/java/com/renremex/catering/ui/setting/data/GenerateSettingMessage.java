/*
 * Builds the JSON text of setting requests. Every message has type 7 and a setting_type constant
 * from SettingType, plus any fields the request needs, and each builder logs the text before
 * returning it. The single instance holds no state, so getInstance is only the way callers reach
 * the builders.
 */
package com.renremex.catering.ui.setting.data;

import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateSettingMessage {
    private static final String TAG = "GenerateSettingMessage";
    private static GenerateSettingMessage mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GenerateSettingMessage getInstance() {
        if (mInstance == null) {
            mInstance = new GenerateSettingMessage();
        }
        return mInstance;
    }

    private GenerateSettingMessage() {

    }

    //退出配置
    public String setCancel() {
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the catch only prints the trace, and the method still returns the
            // fields added so far. That can be an empty object.
            json.put("type", 7);
            json.put("setting_type", SettingType.SETTING_TYPE_CANCEL);
            LogUtil.d(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //配置
    public String enterSetting() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 7);
            json.put("setting_type", SettingType.SETTING_TYPE_TABLE_REGISTER);
            LogUtil.d(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //修改设备类型
    public String setDeviceType(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 7);
            json.put("setting_type", SettingType.SETTING_TYPE_DEVICE_TYPE);
            // The device type goes out as the numeric message field. For example, setDeviceType(2)
            // yields type 7, the device-type setting_type and message 2.
            json.put("message", type);
            LogUtil.d(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getOrderTable() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 7);
            json.put("setting_type", SettingType.SETTING_TYPE_ORDER_TABLE);
            LogUtil.d(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String matchOrderTable(String password, String message, long deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 7);
            json.put("setting_type", SettingType.SETTING_TYPE_MATCH_ORDER_TABLE);
            // The password argument is sent as table_code and the message argument as table_name,
            // together with the device id.
            json.put("table_code", password);
            json.put("table_name", message);
            json.put("device_id", deviceId);
            LogUtil.d(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
