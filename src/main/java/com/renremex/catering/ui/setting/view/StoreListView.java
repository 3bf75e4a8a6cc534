/*
 * Adds three callbacks to BaseView, none of which takes an argument.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface StoreListView extends BaseView {

    void getAllStoreDone();

    void addStoreDone();

    void modifyStoreNameDone();
}
