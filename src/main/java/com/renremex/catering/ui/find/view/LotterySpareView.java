/*
 * Callbacks for spare lottery options: the option list, and the id of the option chosen as spare.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface LotterySpareView extends BaseView {
    void getLotteryOptionDone(List<LotteryOptionBean> list);

    void selectSpareLotteryOptionDone(int lotteryOptionId);
}
