/*
 * Single callback delivering a list of DeviceElectricModel entries to the implementer.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.DeviceElectricModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface ElectricView extends BaseView {
    void getElectricityDone(List<DeviceElectricModel> list);
}
