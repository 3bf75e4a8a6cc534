/*
 * Maps each achievement's int code to a constant with a display name.
 */
package com.renremex.catering.common.constant;

/**
 * 成就枚举
 */
public enum AchievementEnum {
    NONE(0, "未知"),
    BRONZE(1, "青铜门店"),
    SILVER(2, "白银门店"),
    GOLD(3, "黄金门店"),
    PLATINUM(4, "铂金门店"),
    DIAMONDS(5, "钻石门店"),
    LOGIN_CUMULATIVE_10(6, "兢兢业业"),
    LOGIN_CUMULATIVE_30(7, "埋头苦干"),
    LOGIN_CUMULATIVE_90(8, "废寝忘食"),
    LOGIN_CUMULATIVE_180(9, "发奋图强"),
    LOGIN_CUMULATIVE_365(10, "持之以恒");

    private int type;
    private String name;

    AchievementEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Does a linear search over all constants and returns the first whose type matches. Any code
     * with no match, such as 11 or -1, falls back to NONE.
     */
    public static AchievementEnum typeOfValue(int aValue) {
        for (AchievementEnum cse : values()) {
            if (cse.getType() == aValue) {
                return cse;
            }
        }
        return NONE;
    }
}
