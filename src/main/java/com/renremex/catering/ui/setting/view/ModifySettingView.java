/*
 * Adds to BaseView one success callback and two that carry a message string.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface ModifySettingView extends BaseView {

    void settingDone();

    void settingFail(String msg);

    void getError(String msg);
}
