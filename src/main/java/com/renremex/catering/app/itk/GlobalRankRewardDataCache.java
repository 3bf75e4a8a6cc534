/*
 * Process-wide holder for the rank reward list, with lookups that group and filter its entries by
 * order number. The list is replaced wholesale by setRewardList and read in place by every other
 * method.
 */
package com.renremex.catering.app.itk;

import com.renremex.catering.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalRankRewardDataCache {

    private static volatile GlobalRankRewardDataCache mInstance;

    private List<GiftBean> mRewardList = new ArrayList<>();

    public static GlobalRankRewardDataCache getInstance() {
        if (mInstance == null) {
            synchronized (GlobalRankRewardDataCache.class) {
                if (mInstance == null) {
                    mInstance = new GlobalRankRewardDataCache();
                }
            }
        }
        return mInstance;
    }

    private GlobalRankRewardDataCache() {

    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in every later lookup.
     */
    public List<GiftBean> getRewardList() {
        return mRewardList;
    }

    /**
     * Keeps the first entry for each order number, in original order; for orders A, B, A the
     * result holds the first A and then B.
     */
    public List<GiftBean> getRewardGroupList() {
        List<GiftBean> rewardGroupList = new ArrayList<>();
        for (GiftBean item : mRewardList) {
            boolean exist = false;
            for (GiftBean item2 : rewardGroupList) {
                if (item2.getOrderNo().equals(item.getOrderNo())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                rewardGroupList.add(item);
            }
        }
        return rewardGroupList;
    }

    public void setRewardList(List<GiftBean> rewardList) {
        this.mRewardList = rewardList;
    }

    public List<GiftBean> getRewardListByOrderNo(String orderNo) {
        List<GiftBean> rewardList = new ArrayList<>();
        for (GiftBean item : mRewardList) {
            if (item.getOrderNo().equals(orderNo)) {
                rewardList.add(item);
            }
        }
        return rewardList;
    }

    public String getAwardNameByOrderNo(String orderNo) {
        // Returns the empty string when no entry has this order number.
        String awardName = "";
        for (GiftBean item : mRewardList) {
            if (item.getOrderNo().equals(orderNo)) {
                awardName = item.getAwardName();
                break;
            }
        }
        return awardName;
    }

    public boolean isConvertedByOrderNo(String orderNo) {
        // True unless some entry for the order has cash prize state 0, so an order with no entries
        // at all also reads as converted.
        boolean isConverted = true;
        for (GiftBean item : mRewardList) {
            if (item.getOrderNo().equals(orderNo)) {
                if (item.getCashPrizeState() == 0) {
                    isConverted = false;
                    break;
                }
            }
        }
        return isConverted;
    }
}
