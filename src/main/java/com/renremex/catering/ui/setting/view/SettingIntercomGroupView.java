/*
 * Adds to BaseView one callback that takes no arguments.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface SettingIntercomGroupView extends BaseView {

    void changeTablesGroupDone();
}
