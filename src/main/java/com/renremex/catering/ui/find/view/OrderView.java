/*
 * Callbacks for ordering accounts: the loaded account list, the newly added OrderModel, and
 * failures as an int code.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.OrderModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface OrderView extends BaseView {

    void getAllOrderAccountDone(List<OrderModel> list);

    void getError(int error);

    void addOrderAccountDone(OrderModel model);
}
