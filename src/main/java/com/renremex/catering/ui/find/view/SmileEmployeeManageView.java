/*
 * Callbacks for smile employee management: the SmileEmployeeBean list, or an int error code.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.SmileEmployeeBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SmileEmployeeManageView extends BaseView {

    void getAllEmployeeDone(List<SmileEmployeeBean> list);

    void getError(int code);
}
