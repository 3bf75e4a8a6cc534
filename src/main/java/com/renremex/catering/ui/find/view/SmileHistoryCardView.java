package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Deletion reports the deleted record's id, as a string.
 */
public interface SmileHistoryCardView extends BaseView {
    void getAllHistoryCardDone(List<HistorySmileCardModel> list);

    void deleteSmileHistoryCardDone(String id);

    void getError(int code);
}
