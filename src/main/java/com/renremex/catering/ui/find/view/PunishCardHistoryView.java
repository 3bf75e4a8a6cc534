/*
 * Single callback delivering punishment card history, reusing the HistorySmileCardModel type of
 * the smile card history.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface PunishCardHistoryView extends BaseView {
    void getPunishCardHistoryDone(List<HistorySmileCardModel> list);
}
