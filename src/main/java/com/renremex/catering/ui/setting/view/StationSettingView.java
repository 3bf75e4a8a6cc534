/*
 * Adds two callbacks to BaseView: one delivers a StoreSystemSettingBean, the other a boolean named
 * clearTable.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.common.base.BaseView;

public interface StationSettingView extends BaseView {

    void getSettingDone(StoreSystemSettingBean settingBean);

    void setStoreDefaultSettingDone(boolean clearTable);

}
