/*
 * Adds two callbacks to BaseView; the settings one carries a StoreSystemSettingBean, the tables
 * one carries nothing.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.common.base.BaseView;

public interface StationDeviceView extends BaseView {

    void getSettingDone(StoreSystemSettingBean settingBean);

    void getAllTablesDone();
}
