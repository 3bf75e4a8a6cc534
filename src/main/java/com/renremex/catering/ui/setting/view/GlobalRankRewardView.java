package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.GiftBean;
import com.renremex.catering.bean.MonthGiftBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * claimGiftDone reports only awardRecordId, so the implementer must map it back to an entry itself.
 */
public interface GlobalRankRewardView extends BaseView {

    void getMonthGiftDone(List<MonthGiftBean> list);

    void getMyGiftDone(List<GiftBean> list);

    void claimGiftDone(int awardRecordId);
}
