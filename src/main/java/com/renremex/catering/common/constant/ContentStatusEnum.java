/*
 * Gives the feedback solved or unsolved status as an int value.
 */
package com.renremex.catering.common.constant;

/**
 * 意见反馈状态:0-未解决、1-已解决默认0
 */
public enum ContentStatusEnum {
    TYPE_UNSOLVED(0),
    TYPE_SOLVED(1);

    private int value;

    ContentStatusEnum(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 0 or 1 maps to TYPE_UNSOLVED, the default.
     */
    public static ContentStatusEnum typeOfValue(int aValue) {
        for (ContentStatusEnum cse : values()) {
            if (cse.getValue() == aValue) {
                return cse;
            }
        }
        return TYPE_UNSOLVED;
    }
}
