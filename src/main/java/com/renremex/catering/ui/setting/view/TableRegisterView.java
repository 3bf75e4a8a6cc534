/*
 * Adds to BaseView device-id results, caller message data as a string, and success and failure
 * callbacks for two device checks.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface TableRegisterView extends BaseView {

    void getDeviceIdDone(long deviceId);

    void getDeviceIdFail(int errorCode);

    void receiveCallerMessageDone(String data);

    void checkT4sDeviceSuccess();

    void checkT4sDeviceFail();

    void checkH2_4DeviceSuccess();

    void checkH2_4DeviceFail();
}
