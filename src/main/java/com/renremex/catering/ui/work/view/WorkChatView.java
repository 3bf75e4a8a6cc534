/*
 * View for the work chat screen that adds nothing to BaseView.
 */
package com.renremex.catering.ui.work.view;

import com.renremex.catering.common.base.BaseView;

public interface WorkChatView extends BaseView {
}
