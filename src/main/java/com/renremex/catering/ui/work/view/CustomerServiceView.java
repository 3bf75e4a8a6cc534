/*
 * Callback the customer-service presenter uses to deliver the support contact's nickname and
 * phone.
 */
package com.renremex.catering.ui.work.view;

import com.renremex.catering.common.base.BaseView;

public interface CustomerServiceView extends BaseView {
    void getCustomerServiceDone(String nickName, String phone);
}
