/*
 * Adds to BaseView one callback that delivers a list of AmplifierDeviceBean entries, a type nested
 * in the upgrade activity.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;
import com.renremex.catering.ui.setting.activity.store.AmplifierDeviceUpgradeActivity;

import java.util.List;

public interface AmplifierDeviceUpgradeView extends BaseView {

    void getAllAmplifierDeviceDone(List<AmplifierDeviceUpgradeActivity.AmplifierDeviceBean> list);
}
