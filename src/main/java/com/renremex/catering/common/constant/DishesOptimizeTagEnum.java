/*
 * Maps a dish's optimisation tag code to a level with a display label.
 */
package com.renremex.catering.common.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 表示当前菜品有优化点 0-未设置 1=有一个优化点,  2=有两个及以上优化点
 */
public enum DishesOptimizeTagEnum {

    NONE(0, "无"),
    LEVEL_1(1, "较多"),
    LEVEL_2(2, "很多");

    private Integer key;
    private String value;

    DishesOptimizeTagEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static DishesOptimizeTagEnum typeOfValue(int sType) {
        for (DishesOptimizeTagEnum dote : values()) {
            // The Integer key is unboxed for the comparison with an int, so the values are
            // compared, not the references.
            if (dote.getKey() == sType) {
                return dote;
            }
        }
        // Codes outside 0 to 2, such as 3, fall back to NONE.
        return NONE;
    }

    /**
     * Wraps a fresh copy of values() in a fixed-size list. Calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<DishesOptimizeTagEnum> toList() {
        return Arrays.asList(DishesOptimizeTagEnum.values());
    }
}
