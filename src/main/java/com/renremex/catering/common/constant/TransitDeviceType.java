/*
 * Transit device codes with 0 meaning none; these numbers are separate from TransitDeviceEnum's
 * mode codes.
 */
package com.renremex.catering.common.constant;

public class TransitDeviceType {
    public static final int NONE = 0;
    public static final int TYPE_ENLARGE = 1; //分区对讲区域播放扩音器
    public static final int TYPE_PARTITION = 2; //分区对讲区域播放分区器
}
