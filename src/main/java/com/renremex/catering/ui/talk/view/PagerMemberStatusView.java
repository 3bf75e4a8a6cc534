/*
 * View contract extending BaseView that adds a single no-argument test() method.
 */
package com.renremex.catering.ui.talk.view;

import com.renremex.catering.common.base.BaseView;

public interface PagerMemberStatusView extends BaseView {
    void test();
}
