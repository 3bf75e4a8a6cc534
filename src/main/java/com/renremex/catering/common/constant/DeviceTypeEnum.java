/*
 * Maps each device model's int code to an enum constant.
 */
package com.renremex.catering.common.constant;

/**
 * 设备型号
 */
public enum DeviceTypeEnum {
    /**
     * Sentinel for unknown codes. Its -1 lies outside the model range of 1 to 5.
     */
    None(-1),
    /**
     * 1-H1-3
     */
    DEVICE_TYPE_H1_3(1),
    /**
     * 2-T1-3
     */
    DEVICE_TYPE_T1_3(2),
    /**
     * 3-H2-4
     */
    DEVICE_TYPE_H2_4(3),
    /**
     * 4-H3
     */
    DEVICE_TYPE_H3(4),
    /**
     * 5-T4s
     */
    DEVICE_TYPE_T4s(5)   ;

    private int value;

    DeviceTypeEnum(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches all constants linearly. An unknown code, such as 6 or 0, returns None rather than
     * null.
     */
    public static DeviceTypeEnum typeOfValue(int aValue) {
        for (DeviceTypeEnum dte : values()) {
            if (dte.getValue() == aValue) {
                return dte;
            }
        }
        return None;
    }
}
