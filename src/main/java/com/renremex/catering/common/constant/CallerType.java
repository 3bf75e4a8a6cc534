package com.renremex.catering.common.constant;

/**
 * Codes 1 to 5 match the DeviceTypeEnum values. 6 and 7 have no enum constant, so
 * DeviceTypeEnum.typeOfValue returns None for them.
 */
public class CallerType {

    /**
     * 1、H1-3 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_H1_3 = 1;
    /**
     * 2、T1-3 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_T1_3 = 2;
    /**
     * 3、H2-4 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_H2_4 = 3;
    /**
     * 4、H3 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_H3 = 4;
    /**
     * 5、T4s 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_T4s = 5;
    /**
     * 6、H3+ 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_H3_PLUS = 6;
    /**
     * 7、H3 Pro 型号设备调用云端接口
     */
    public static final int DEVICE_TYPE_H3_PRO = 7;
}
