/*
 * Holds one person's smile-card history as start and end names and times plus a list of card
 * records, and derives counts and a net score from that list. Each of the three derived methods
 * walks the list and compares every record's type with the SmileHistoryTypeEnum reward or punish
 * value, ignoring records of any other type. A null list makes each of them return 0.
 */
package com.renremex.catering.bean;

import com.renremex.catering.common.constant.SmileHistoryTypeEnum;

import java.util.List;

public class MySmileHistoryModel {

    /**
     * The start name and time default to empty strings, while the end name and time stay null
     * until set.
     */
    private String authStartName="";

    private String authStartTime="";

    private String authEndName;

    private String authEndTime;

    private List<HistorySmileCardModel> historySmileCardModelList;

    public String getAuthStartName() {
        return authStartName;
    }

    public void setAuthStartName(String authStartName) {
        this.authStartName = authStartName;
    }

    public String getAuthStartTime() {
        return authStartTime;
    }

    public void setAuthStartTime(String authStartTime) {
        this.authStartTime = authStartTime;
    }

    public String getAuthEndName() {
        return authEndName;
    }

    public void setAuthEndName(String authEndName) {
        this.authEndName = authEndName;
    }

    public String getAuthEndTime() {
        return authEndTime;
    }

    public void setAuthEndTime(String authEndTime) {
        this.authEndTime = authEndTime;
    }

    public List<HistorySmileCardModel> getHistorySmileCardModelList() {
        return historySmileCardModelList;
    }

    public void setHistorySmileCardModelList(List<HistorySmileCardModel> historySmileCardModelList) {
        this.historySmileCardModelList = historySmileCardModelList;
    }


    /**
     * Counts reward-type records only; for example, a list typed reward, punish, reward gives 2.
     */
    public int getCardCount() {
        if (historySmileCardModelList == null) return 0;
        int cardCount = 0;
        for (HistorySmileCardModel smileCardModel : historySmileCardModelList) {
            if (smileCardModel.getType() == SmileHistoryTypeEnum.TYPE_SMILE_REWARD.getValue()) cardCount += 1;
        }
        return cardCount;
    }

    /**
     * Counts punish-type records only; the same list of reward, punish, reward gives 1.
     */
    public int loseCardCount() {
        if (historySmileCardModelList == null) return 0;
        int cardCount = 0;
        for (HistorySmileCardModel smileCardModel : historySmileCardModelList) {
            if (smileCardModel.getType() == SmileHistoryTypeEnum.TYPE_SMILE_PUNISH.getValue()) cardCount += 1;
        }
        return cardCount;
    }

    /**
     * Sums reward scores and punish scores separately and returns their difference. For example,
     * rewards scoring 5 and 3 with one punish of 2 give 8 - 2 = 6. The result can be negative, and
     * an empty list gives 0.
     */
    public int getScoreTotal() {
        if (historySmileCardModelList == null) return 0;
        int rewardScore = 0, punishScore = 0;
        for (HistorySmileCardModel smileCardModel : historySmileCardModelList) {
            if (smileCardModel.getType() == SmileHistoryTypeEnum.TYPE_SMILE_REWARD.getValue()) rewardScore += smileCardModel.getScore();
            if (smileCardModel.getType() == SmileHistoryTypeEnum.TYPE_SMILE_PUNISH.getValue()) punishScore += smileCardModel.getScore();
        }
        return rewardScore - punishScore;
    }
}
