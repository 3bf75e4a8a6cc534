/*
 * View contract extending BaseView with one no-argument callback, getTableStatusFromServerDone.
 */
package com.renremex.catering.ui.talk.view;

import com.renremex.catering.common.base.BaseView;

public interface PagerTableStatusView extends BaseView {

    void getTableStatusFromServerDone();
}
