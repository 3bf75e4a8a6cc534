/*
 * Maps stored integer team-type codes to enum constants, with unknown codes falling back to the
 * common group.
 */
package com.renremex.catering.common.constant;

public enum ItkTeamTypeEnum {
    TEAM_TYPE_COMMON(0),//普通组
    TEAM_TYPE_STATION(1),//收菜台组
    TEAM_TYPE_WORK(2);//工作员组

    private int value;

    private ItkTeamTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order; any unmatched code, e.g. 7, yields TEAM_TYPE_COMMON,
     * the same result as a genuine 0.
     */
    public static ItkTeamTypeEnum typeOfValue(int value) {
        for (ItkTeamTypeEnum itte : values()) {
            if (itte.getValue() == value) {
                return itte;
            }
        }
        return TEAM_TYPE_COMMON;
    }
}
