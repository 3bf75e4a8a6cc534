/*
 * Defines the intercom listening modes, each pairing a numeric key used for lookup with a display
 * label, and offers lookup by key plus a list of all modes.
 */
package com.renremex.catering.common.constant;

import java.util.Arrays;
import java.util.List;

public enum IntercomAudioTypeEnum {

    NONE(0, "关闭(都不听)"),
    TYPE_BROADCAST(1, "全部人都听(广播)"),
    TYPE_SERVICE(2, "仅前厅人听(1~6组)"),
    TYPE_FOOD(3, "仅后厨人听(8组)"),
    TYPE_SERVICE_AND_FOOD(4, "前厅单组和后厨所有人都听");

    IntercomAudioTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    private Integer key;
    private String value;

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }


    /**
     * Scans each mode for a matching key and returns NONE for any unknown key, such as 9, so
     * callers never receive null.
     */
    public static IntercomAudioTypeEnum typeOfValue(int key) {
        for (IntercomAudioTypeEnum iate : values()) {
            if (iate.getKey().intValue() == key) {
                return iate;
            }
        }
        return NONE;
    }

    public static List<IntercomAudioTypeEnum> toList() {
        return Arrays.asList(values());
    }
}
