/*
 * Reads per-device battery levels for a business, uploads a pause record, and sends pause-control
 * messages to a store through NimMessageProvider. The two HTTP methods show loading, send, hide
 * loading on either outcome, and log ErrorCode.NETWORK_ERROR when the request itself fails. The
 * three notification methods make no HTTP call and touch no view. Each of them builds a JSON
 * message of type 7 whose setting_type selects the action, then sends it peer to peer to the NIM
 * account of the store found by storeId.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.DeviceElectricModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.find.view.ElectricView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectricPresenter extends BasePresenter<ElectricView> {

    public ElectricPresenter(ElectricView view) {
        attachView(view);
    }

    /**
     * 获取各个呼叫器电量信息
     */
    public void getElectricity(final Context mContext, int bizId) {
        // showLoading runs outside the try block, so the catch below can pair it with hideLoading
        // if building the request throws.
        mView.showLoading();
        try {
            OkGo
                    .<String>get(Api.getApiPrefix() + "batteryLevel/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // The data is a single object holding one device type for the
                                    // whole business plus an allBatteryLevel array.
                                    JSONObject object = new JSONObject(parse.getData());
                                    int entityDeviceType = object.getInt("entityDeviceType");
                                    // Only the H3, H3_PRO and H3_PLUS device types produce a list.
                                    // For any other type, a toast says the current device cannot
                                    // show battery level, and the view gets no callback.
                                    if (entityDeviceType == CallerType.DEVICE_TYPE_H3 ||
                                            entityDeviceType == CallerType.DEVICE_TYPE_H3_PRO ||
                                            entityDeviceType == CallerType.DEVICE_TYPE_H3_PLUS) {
                                        List<DeviceElectricModel> list = new ArrayList<>();
                                        JSONArray typeArray = object.getJSONArray("allBatteryLevel");
                                        // Each entry must have deviceId, deviceName, deviceType,
                                        // batteryLevel and localTime. A missing key throws
                                        // JSONException and abandons the whole loop, so one bad
                                        // entry means no list reaches the view.
                                        for (int i = 0; i < typeArray.length(); i++) {
                                            JSONObject typeObj = typeArray.getJSONObject(i);
                                            DeviceElectricModel deviceModel = new DeviceElectricModel();
                                            deviceModel.setDeviceId(typeObj.getLong("deviceId"));
                                            deviceModel.setDeviceName(typeObj.getString("deviceName"));
                                            deviceModel.setDeviceType(typeObj.getInt("deviceType"));
                                            // The server's batteryLevel is stored as the model's
                                            // electricity value.
                                            deviceModel.setElectricity(typeObj.getInt("batteryLevel"));
                                            deviceModel.setLocalTime(typeObj.getString("localTime"));
                                            list.add(deviceModel);
                                        }
                                        mView.getElectricityDone(list);
                                    } else {
                                        ToastUtil.show(mContext, "当前使用的呼叫器不支持显示电量");
                                    }
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            // A transport failure has no parsed response to show a tip from, so it
                            // is logged as a network error instead.
                            ErrorCode.getInstance().logError(mContext, ErrorCode.NETWORK_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 上传暂停记录
     */
    public void uploadPauseRecord(final Context mContext, int bizId, int leftTime) {
        // The pause goes out as a JSON body rather than as query parameters, and leftTime travels
        // under the key pauseTime.
        mView.showLoading();
        try {
            JSONObject object = new JSONObject();
            object.put("bizId", bizId);
            object.put("pauseTime", leftTime);
            // localTime is a formatted date-time string taken from the device clock.
            // sendStartPauseNotification, by contrast, sends raw epoch milliseconds under
            // local_time.
            object.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            OkGo
                    .<String>post(Api.getApiPrefix() + "anchors/pauseRecord")
                    .tag(this)
                    .upJson(object.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Success triggers no view update, so only a non-zero code
                                // produces visible feedback.
                                if (parse.getErrorCode() != 0) {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            ErrorCode.getInstance().logError(mContext, ErrorCode.NETWORK_ERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 商家询问厨房限时暂停的情况
     */
    public void getPauseStatusNotification(int storeId) {
        // Asks the store for its device pause status; this method returns nothing and calls no
        // view method.
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("type", 7);
            msgObj.put("setting_type", SettingType.SETTING_TYPE_GET_DEVICE_PAUSE_STATUS);
            // The store must be found by storeId. If the lookup, the account read or building the
            // message throws, the exception is printed and nothing is sent.
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId).getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, msgObj.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 促发呼叫器限时暂停功能
     */
    public void sendStartPauseNotification(int storeId, int pauseTime) {
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("type", 7);
            msgObj.put("setting_type", SettingType.SETTING_TYPE_START_PAUSE_DEVICE);
            // pause_time carries the caller's pauseTime unchanged, and local_time is the moment of
            // sending in epoch milliseconds.
            msgObj.put("pause_time", pauseTime);
            msgObj.put("local_time", System.currentTimeMillis());
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId).getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, msgObj.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止呼叫器限时暂停功能
     */
    public void sendStopPauseNotification(int storeId) {
        // Carries only the type and the stop action, with no duration or time fields.
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("type", 7);
            msgObj.put("setting_type", SettingType.SETTING_TYPE_STOP_PAUSE_DEVICE);
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId).getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, msgObj.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
