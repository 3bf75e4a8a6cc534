/*
 * Callbacks reporting the enable flag after a read and after a set.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface WxServiceView extends BaseView {

    void getEnableDone(boolean valueBoolean);

    void setEnableDone(boolean enable);
}
