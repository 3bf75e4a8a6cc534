/*
 * Forwards each reward-list call unchanged to the GlobalRankRewardDataCache singleton. The
 * provider holds no state, so its results depend only on what that cache stores through
 * setRewardList.
 */
package com.renremex.catering.app.itk.provider;

import com.renremex.catering.app.itk.GlobalRankRewardDataCache;
import com.renremex.catering.bean.GiftBean;

import java.util.List;

public class GlobalRankRewardProvider {

    public void setRewardList(List<GiftBean> rewardList) {
        GlobalRankRewardDataCache.getInstance().setRewardList(rewardList);
    }

    public List<GiftBean> getRewardListByOrderNo(String orderNo) {
        return GlobalRankRewardDataCache.getInstance().getRewardListByOrderNo(orderNo);
    }

    public List<GiftBean> getRewardGroupList() {
        return GlobalRankRewardDataCache.getInstance().getRewardGroupList();
    }

    public boolean isConvertedByOrderNo(String orderNo) {
        return GlobalRankRewardDataCache.getInstance().isConvertedByOrderNo(orderNo);
    }
}
