/*
 * Adds three callbacks to BaseView: two deliver order tables and TableModel tables, one reports a
 * pairing.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.OrderTableModel;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface OrderTableMatchView extends BaseView {

    void getOrderTableDone(List<OrderTableModel> list);

    void getAllItkTableDone(List<TableModel> tables);

    /**
     * The pairing is given as the two string ids, not as model objects.
     */
    void matchOrderTableDone(String orderTableId, String itkTableId);
}
