/*
 * Describes a store's place in a global ranking; every field is read-only here, as the class has
 * only getters.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A store's place in the global ranking.
 */
public class StoreGlobalRankBean implements Serializable {

    private int bizId;
    private String bizName;
    private int ranking;
    private int score;
    /**
     * An int switch read apart from the URL below; the class does not check one against the other.
     */
    private int promotionalLiteratureEnable;
    private String promotionalLiteratureUrl;

    public int getBizId() {
        return bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public int getRanking() {
        return ranking;
    }

    public int getScore() {
        return score;
    }

    public int getPromotionalLiteratureEnable() {
        return promotionalLiteratureEnable;
    }

    public String getPromotionalLiteratureUrl() {
        return promotionalLiteratureUrl;
    }
}
