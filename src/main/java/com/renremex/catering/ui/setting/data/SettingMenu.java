/*
 * Builds the ordered list of setting menu entries for the caller-station configuration screen.
 * Each entry pairs an integer key from SettingType with a label read from the app's Android string
 * resources. getSettingMenu delegates to getH3_Menu, which reads the current entity device type
 * from the StationDataCache singleton. That device type decides which optional entries are added
 * and which label variant is used for entries every device shows. The entries are SettingMenuBean
 * objects, plain mutable holders of key, label and an optional description.
 */
package com.renremex.catering.ui.setting.data;

import com.renremex.catering.app.App;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.SettingType;

import java.util.ArrayList;
import java.util.List;

public class SettingMenu {

    private int mDeviceType;

    public SettingMenu(int deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Returns a freshly built list on every call, so the entries follow the device type cached at
     * that moment and the labels follow the app's current locale.
     */
    public List<SettingMenuBean> getSettingMenu() {
        return getH3_Menu();
    }

    /**
     * Appends entries in a fixed sequence, so an entry's index in the result depends on the device
     * type only through the conditional blocks before it. H1_3 and H2_4 get 48 entries: four
     * common ones, bill key, negative key and positive key, then 41 more. H3_PLUS and H3_PRO get
     * 47: four, dot-key enable and negative key, then 41. Any other type gets 46: four and
     * negative key, then 41.
     */
    private List<SettingMenuBean> getH3_Menu() {
        List<SettingMenuBean> list = new ArrayList<>();
        // Reads the device type from the shared station cache's system setting rather than taking
        // it as a parameter, so every branch below tests that cached value.
        int deviceType = StationDataCache.getInstance().getSystemSettingBean().getEntityDeviceType();
        // Each label is resolved through the application context's getString, which returns the
        // resource text for the active locale.
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REMIND_COUNT, App.getAppContext().getString(R.string.configuration_most_broadcast)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REMIND_TIME, App.getAppContext().getString(R.string.configuration_remind_interval)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_NOBODY_TIME, App.getAppContext().getString(R.string.configuration_nobody_service)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REQUEST_KEY, App.getAppContext().getString(R.string.configuration_custom_request_key)));

        // The custom bill-key entry is added only for the H1_3 and H2_4 device types.
        if (deviceType == CallerType.DEVICE_TYPE_H1_3 || deviceType == CallerType.DEVICE_TYPE_H2_4) {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_BILL_KEY, App.getAppContext().getString(R.string.configuration_custom_bill_key)));
        }

        // Both branches add SETTING_TYPE_NEGATIVE_KEY with different label resources, so code that
        // handles the entry by key sees the same key on every device. H3_PLUS and H3_PRO also get
        // a dot-key enable entry just before it.
        if (deviceType == CallerType.DEVICE_TYPE_H3_PLUS || deviceType == CallerType.DEVICE_TYPE_H3_PRO) {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_DOT_KEY_ENABLE, App.getAppContext().getString(R.string.configuration_dot_key_enable)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_NEGATIVE_KEY, App.getAppContext().getString(R.string.configuration_dot_key_message)));
        }else {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_NEGATIVE_KEY, App.getAppContext().getString(R.string.configuration_custom_negative_key)));
        }
        // The positive-key entry uses the same H1_3/H2_4 test as the bill key, so those two types
        // are the only ones given both a bill key and a positive key.
        if (deviceType == CallerType.DEVICE_TYPE_H1_3 || deviceType == CallerType.DEVICE_TYPE_H2_4) {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_POSITIVE_KEY, App.getAppContext().getString(R.string.configuration_custom_positive_key)));
        }
        // From here on every device type gets the same number of entries. The device-type checks
        // below only switch between label resources for the same keys.
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_INTERCOM_TYPE, App.getAppContext().getString(R.string.configuration_intercom_type)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_CHANNEL, App.getAppContext().getString(R.string.configuration_set_station_channel)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_INTERFERE_CODE, App.getAppContext().getString(R.string.configuration_interfere_code)));

        //中转器类型设置
        list.add(new SettingMenuBean(SettingType.SETTING_TRANSIT_DEVICE_TYPE, App.getAppContext().getString(R.string.configuration_transit_device_type)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_ENABLE, App.getAppContext().getString(R.string.configuration_food_enable)));
        //区域订餐设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_ENABLE, App.getAppContext().getString(R.string.configuration_region_food_enable)));
        //叫餐时段设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_TIME_SETTING, App.getAppContext().getString(R.string.configuration_food_time_setting)));
        //传菜流程设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_PROCESS_SETTING, App.getAppContext().getString(R.string.configuration_food_process_setting)));
        //自动订菜设置
        list.add(new SettingMenuBean(SettingType.SETTING_AUTO_FOOD_ENABLE, App.getAppContext().getString(R.string.configuration_auto_food_enable)));
        //长按叫餐功能设置
        if (deviceType != CallerType.DEVICE_TYPE_H3_PLUS && deviceType != CallerType.DEVICE_TYPE_H3_PRO) {
            // Device types other than H3_PLUS and H3_PRO get the label resources ending in _old
            // for this key and for the long-request entries further down.
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_FUNCTION, App.getAppContext().getString(R.string.configuration_long_request_function_old)));
        }else {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_FUNCTION, App.getAppContext().getString(R.string.configuration_long_request_function)));
        }

        //呼叫清洁/消毒
        if (deviceType != CallerType.DEVICE_TYPE_H3_PLUS && deviceType != CallerType.DEVICE_TYPE_H3_PRO) {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_CLEAN_ENABLE, App.getAppContext().getString(R.string.configuration_clean_enable_old)));
            // The clean-key label resource is the same in both branches; only the clean-enable
            // label differs by device type.
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_CLEAN_KEY, App.getAppContext().getString(R.string.configuration_clean_text)));
        }else {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_CLEAN_ENABLE, App.getAppContext().getString(R.string.configuration_clean_enable)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_FOOD_CLEAN_KEY, App.getAppContext().getString(R.string.configuration_clean_text)));
        }
        //呼叫叫餐，叫餐内容，传图标识
        if (deviceType != CallerType.DEVICE_TYPE_H3_PLUS && deviceType != CallerType.DEVICE_TYPE_H3_PRO) {
            // This block adds three entries in the same key order in both branches, enable, legend
            // message and key text, so the positions of later entries stay the same whatever the
            // device type.
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_ENABLE, App.getAppContext().getString(R.string.configuration_long_request_enable_old)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE, App.getAppContext().getString(R.string.configuration_long_request_legend_message_old)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_KEY, App.getAppContext().getString(R.string.configuration_long_request_text_old)));
        }else {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_ENABLE, App.getAppContext().getString(R.string.configuration_long_request_enable)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE, App.getAppContext().getString(R.string.configuration_long_request_legend_message)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_REQUEST_KEY, App.getAppContext().getString(R.string.configuration_long_request_text)));
        }

        if (deviceType != CallerType.DEVICE_TYPE_H3_PLUS && deviceType != CallerType.DEVICE_TYPE_H3_PRO) {
            // For H3_PLUS and H3_PRO the long-negative enable and key-text entries use the dot-key
            // label resources instead of the negative-key ones. The keys do not change.
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_ENABLE, App.getAppContext().getString(R.string.configuration_long_negative_enable)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE, App.getAppContext().getString(R.string.configuration_long_negative_legend_message_old)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY, App.getAppContext().getString(R.string.configuration_long_negative_text)));
        }else {
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_ENABLE, App.getAppContext().getString(R.string.configuration_long_dot_key_enable)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE, App.getAppContext().getString(R.string.configuration_long_negative_legend_message)));
            list.add(new SettingMenuBean(SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY, App.getAppContext().getString(R.string.configuration_long_dot_key_text)));
        }

        //多群组设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_GROUP_ENABLE, App.getAppContext().getString(R.string.configuration_group)));

        //微信服务号设置
        list.add(new SettingMenuBean(SettingType.SETTING_WX_SERVICE_SETTING, App.getAppContext().getString(R.string.configuration_wx_direct_service_setting)));
        //微信服务发音超时时间设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME, App.getAppContext().getString(R.string.configuration_wx_direct_service_timeout_time)));
        //微信服务发音设备设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_EXPRESS_SPEAK_ENABLE, App.getAppContext().getString(R.string.configuration_wx_direct_service_speak_enable)));
        //微信调查问卷设置
        list.add(new SettingMenuBean(SettingType.SETTING_WX_QUESTIONNAIRE_SETTING, App.getAppContext().getString(R.string.configuration_wx_service_questionnaire_setting)));
        // The order-system bill entry has a key separate from SETTING_TYPE_BILL_KEY and, unlike
        // that one, is added for every device type.
        list.add(new SettingMenuBean(SettingType.SETTING_ORDER_SYSTEM_BILL_KEY, App.getAppContext().getString(R.string.configuration_order_system_bill)));

        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_URGED_ORDER_DISHES, App.getAppContext().getString(R.string.configuration_urge_order_dishes_enable)));

        // The device-type entry is added for every device, so the type tested in this method can
        // also be changed from this same menu.
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_DEVICE_TYPE, App.getAppContext().getString(R.string.configuration_set_device_type)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_SPEECH_RATE, App.getAppContext().getString(R.string.configuration_set_speechrate)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REPORT_ENABLE, App.getAppContext().getString(R.string.configuration_report_switch)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REPORT_MORNING, App.getAppContext().getString(R.string.configuration_report_set_morning)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REPORT_NIGHT, App.getAppContext().getString(R.string.configuration_report_set_night)));

        //自动清洗设置
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_ENABLE, App.getAppContext().getString(R.string.configuration_morning_auto_clean_enable)));
        // The morning and night auto-clean entries are added as enable/time pairs, each enable
        // entry placed just before its time entry.
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_TIME, App.getAppContext().getString(R.string.configuration_morning_auto_clean_time)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_ENABLE, App.getAppContext().getString(R.string.configuration_night_auto_clean_enable)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_TIME, App.getAppContext().getString(R.string.configuration_night_auto_clean_time)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_REPORT_SHOW_SETTING, App.getAppContext().getString(R.string.configuration_report_show_setting)));

        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_SPEAK_ENABLE_INFO, App.getAppContext().getString(R.string.configuration_speak_enable_info)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_VIRTUAL_TO_INTERCOM_ENABLE, App.getAppContext().getString(R.string.configuration_virtual_to_intercom)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_EVALUATE_ENABLE, App.getAppContext().getString(R.string.configuration_evaluate_switch)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME, App.getAppContext().getString(R.string.configuration_evaluate_timeout_time)));
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_SET_STATION_NETWORK, App.getAppContext().getString(R.string.configuration_set_station_network)));
        // The entry keyed SETTING_TYPE_DEFAULT is always the last one added.
        list.add(new SettingMenuBean(SettingType.SETTING_TYPE_DEFAULT, App.getAppContext().getString(R.string.configuration_default)));
        return list;
    }

    /**
     * Holds one menu row: an integer key, a display string and an optional description. Every
     * entry built in this file uses the two-argument constructor, so describe stays null for all
     * of them.
     */
    public static class SettingMenuBean {
        /**
         * Holds one of the SettingType constants passed in by getH3_Menu; callers can tell entries
         * apart by this value, since label text changes with locale and device type.
         */
        private int key;
        /**
         * Holds the label text already resolved from a string resource, not a resource id.
         */
        private String value;
        /**
         * Remains null unless it is set through the three-argument constructor or setDescribe.
         */
        private String describe;

        /**
         * Leaves describe null; getH3_Menu uses this constructor for every entry.
         */
        public SettingMenuBean(int key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Sets the description along with the key and label; getH3_Menu does not use this
         * constructor.
         */
        public SettingMenuBean(int key, String value, String describe) {
            this.key = key;
            this.value = value;
            this.describe = describe;
        }

        public int getKey() {
            return key;
        }

        /**
         * The setters let a caller change an entry after it is built. Because getSettingMenu
         * builds a new list on each call, such a change does not carry over into the next list.
         */
        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
