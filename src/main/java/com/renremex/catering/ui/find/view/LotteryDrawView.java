/*
 * Callbacks for lottery options: the loaded option list, then signals carrying no data after a
 * modify, add or delete of an option.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface LotteryDrawView extends BaseView {
    void getAllLotteryOptionsDone(List<LotteryOptionBean> list);

    void modifyLotteryOptionDone();

    void addLotteryOptionDone();

    void deleteLotteryOptionDone();
}
