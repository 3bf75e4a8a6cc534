package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Deletion reports its result as a string, not as an id.
 */
public interface SmileHistoryCardView extends BaseView {
    void getAllHistoryCardDone(List<HistorySmileCardModel> list);

    void deleteSmileHistoryCardDone(String successData);

    void getError(int code);
}
