/*
 * Adds four callbacks to BaseView; a device id arrives as a long, its failure as an int code.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface TableInfoView extends BaseView {

    void getDeviceIdDone(long deviceId);

    void getDeviceIdFail(int errorCode);

    void operationNumDone(String num);

    void initCallNameDone(String callName);
}
