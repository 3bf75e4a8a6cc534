/*
 * Marker view contract extending BaseView and declaring no methods of its own.
 */
package com.renremex.catering.ui.talk.view;

import com.renremex.catering.common.base.BaseView;

public interface PagerMessageView extends BaseView {
}
