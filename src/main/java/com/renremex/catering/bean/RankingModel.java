/*
 * Holds one employee's entry in a store ranking: a string user id and name plus int totals for
 * cards gained, cards lost and rewards.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An employee's smile card counts in the store ranking.
 */
public class RankingModel implements Serializable {

    /**
     * A String here, unlike the int userId of UserBean and SmileCurrentInputBean, so ids from
     * those beans must be converted before comparing.
     */
    private String userId;
    private String userName;
    private int cardCount;
    private int loseCardCount;
    /**
     * All three totals default to 0, and the class applies no limits, so negative values are
     * stored as given.
     */
    private int rewardTotal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getLoseCardCount() {
        return loseCardCount;
    }

    public void setLoseCardCount(int loseCardCount) {
        this.loseCardCount = loseCardCount;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }
}
