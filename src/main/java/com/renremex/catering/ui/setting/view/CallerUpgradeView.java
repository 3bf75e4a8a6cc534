/*
 * Adds to BaseView one callback that delivers a list of UpgradeTableModel entries, a type nested
 * in CallerUpgradeActivity.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;
import com.renremex.catering.ui.setting.activity.store.CallerUpgradeActivity;

import java.util.List;

public interface CallerUpgradeView extends BaseView {

    void getAllTablesDone(List<CallerUpgradeActivity.UpgradeTableModel> list);
}
