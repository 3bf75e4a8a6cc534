/*
 * Callbacks for linking tables to a kitchen: all tables and the linked tables both arrive as
 * TableModel lists, plus an upload signal.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface KitchenLinkTableView extends BaseView {
    void getAllTableDone(List<TableModel> tableModelList);


    void getAllLinkTableDone(List<TableModel> tableModelList);

    void uploadLinkTableDone();
}
