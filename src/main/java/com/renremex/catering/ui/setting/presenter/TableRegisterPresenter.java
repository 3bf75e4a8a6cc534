/*
 * Drives table registration against a device. Two methods send NIM peer-to-peer notifications,
 * built by GenerateSettingMessage, to a device token. The other three check a device's
 * authorisation on the server or look up its id. Each network method shows loading first, hides it
 * in onSuccess and onError, and reports through TableRegisterView.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.ui.setting.data.GenerateSettingMessage;
import com.renremex.catering.ui.setting.view.TableRegisterView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class TableRegisterPresenter extends BasePresenter<TableRegisterView> {

    public TableRegisterPresenter(TableRegisterView mView) {
        attachView(mView);
    }

    /**
     * Sends the enter-setting message as a notification to the device with this token. Nothing is
     * reported back to the view.
     */
    public void enterSetting(String deviceToken) {
        String enterSetting = GenerateSettingMessage.getInstance().enterSetting();
        NimMessageProvider.getInstance().sendP2PNotification(deviceToken, enterSetting, true);
    }

    public void cancelRegisterTable(String deviceToken) {
        String cancelRegister = GenerateSettingMessage.getInstance().setCancel();
        NimMessageProvider.getInstance().sendP2PNotification(deviceToken, cancelRegister, true);
    }

    /**
     * Asks table/checkAuth about this device id using the T4S device type. Error code 0 calls
     * checkT4sDeviceSuccess. Any other code calls checkT4sDeviceFail, and no error tip is shown.
     */
    public void checkT4sDevice(Context mContext, long deviceId) {
        mView.showLoading();

        HttpParams params = new HttpParams();
        // The id is sent as a string query parameter.
        params.put("deviceId", String.valueOf(deviceId), new boolean[0]);
        // T4S device type
        params.put("entityDeviceType", CallerType.DEVICE_TYPE_T4s, new boolean[0]);

        String url = Api.getApiPrefix() + "table/checkAuth";
        OkGo.<String>get(url)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                mView.checkT4sDeviceSuccess();
                            } else {
                                mView.checkT4sDeviceFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.renremex.http.model.Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * This mirrors checkT4sDevice except for the device type and the two view callbacks that it
     * calls.
     */
    public void checkH2_4Device(final Context mContext, long deviceId) {
        mView.showLoading();

        HttpParams params = new HttpParams();
        params.put("deviceId", String.valueOf(deviceId), new boolean[0]);
        // H2.4 device type
        params.put("entityDeviceType", CallerType.DEVICE_TYPE_H2_4, new boolean[0]);

        String url = Api.getApiPrefix() + "table/checkAuth";
        OkGo.<String>get(url)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                mView.checkH2_4DeviceSuccess();
                            } else {
                                mView.checkH2_4DeviceFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.renremex.http.model.Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Turns scanned or typed content into a device id. Content exactly 6 characters long is sent
     * as sncode, and anything else is sent as qrcode.
     */
    public void getDeviceFromServer(final Context mContext, String qrCodeContent) {
        mView.showLoading();

        HttpParams params = new HttpParams();
        if (qrCodeContent.length() == 6) {
            params.put("sncode", qrCodeContent, new boolean[0]);
        } else {
            params.put("qrcode", qrCodeContent, new boolean[0]);
        }

        String url = Api.getApiPrefix() + "tables/deviceId";
        OkGo.<String>get(url)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                JSONObject dataJson = new JSONObject(commonHttpParse.getData());
                                // getLong throws when deviceId is missing. The catch below then
                                // prints it, and no view callback is made.
                                long deviceId = dataJson.getLong("deviceId");

                                mView.getDeviceIdDone(deviceId);
                            } else {
                                // Code 77 goes back to the view with the code. Every other
                                // non-zero code only shows the server's error tip.
                                if (commonHttpParse.getErrorCode() == 77) {
                                    mView.getDeviceIdFail(commonHttpParse.getErrorCode());
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.renremex.http.model.Response<String> response) {
                        super.onError(response);
                        // A network failure only hides loading, so neither getDeviceIdDone nor
                        // getDeviceIdFail is called.
                        mView.hideLoading();
                    }
                });
    }

}
