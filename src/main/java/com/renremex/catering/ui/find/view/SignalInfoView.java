/*
 * Callbacks for device signal data: a DeviceSignalModel list on success, an int error code
 * otherwise.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.DeviceSignalModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SignalInfoView extends BaseView {
    void getSignalDone(List<DeviceSignalModel> list);

    void getSignalFail(int errorCode);
}
