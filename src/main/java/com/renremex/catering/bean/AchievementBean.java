package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An achievement that can be won, as the cloud lists it.
 */
public class AchievementBean implements Serializable {

    private int achievementType;
    private String achievementName;
    private String achievementDesc;

    public int getAchievementType() {
        return achievementType;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public String getAchievementDesc() {
        return achievementDesc;
    }
}
