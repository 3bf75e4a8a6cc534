/*
 * Declares no members of its own; everything comes from BaseView.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface ConfigTemplateView extends BaseView {
}
