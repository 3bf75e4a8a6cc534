/*
 * Two pairs of region codes. REGION_COMMON and REGION_1 are both 1, and REGION_SINGLE_ROOM and
 * REGION_2 are both 2.
 */
package com.renremex.catering.common.constant;

public class DeviceRegion {

    /**
     * 普通区域
     */
    public static final int REGION_COMMON = 1;

    /**
     * 单房区
     */
    public static final int REGION_SINGLE_ROOM = 2;


    /**
     * 普通区域
     */
    public static final int REGION_1 = 1;

    /**
     * 饮料区
     */
    public static final int REGION_2 = 2;

}
