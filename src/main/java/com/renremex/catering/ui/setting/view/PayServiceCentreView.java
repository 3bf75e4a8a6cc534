/*
 * Adds two callbacks to BaseView: an error given as an int status code, and a PayServiceBean list.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface PayServiceCentreView extends BaseView {

    void getError(int statusCode);

    void getPayServiceDone(List<PayServiceBean> list);
}
