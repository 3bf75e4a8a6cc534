/*
 * Callbacks for store ranking: the ranking as RankingModel entries, or an int error code.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.RankingModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SmileStoreRankingView extends BaseView {

    void getSmileStoreRankingDone(List<RankingModel> list);

    void getError(int code);
}
