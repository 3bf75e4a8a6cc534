/*
 * Adds to BaseView one callback that passes an authAccount string.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface TransferStoreView extends BaseView {

    void transferDone(String authAccount);
}
