/*
 * Callbacks for smile history: a total history as HistorySmileCardModel entries, a separate
 * history list as MySmileHistoryModel entries, and int error codes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.bean.MySmileHistoryModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface MySmileHistoryView extends BaseView {
    void getTotalHistoryDone(List<HistorySmileCardModel> list);

    void getHistoryDone(List<MySmileHistoryModel> list);

    void getError(int code);
}
