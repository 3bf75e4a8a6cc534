/*
 * Callbacks for the enable state: a read returns a flag plus an int status, while a modify returns
 * only a boolean.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface DinerSoundView extends BaseView {

    void getEnableDone(boolean enable, int status);

    void modifyEnableDone(boolean status);
}
