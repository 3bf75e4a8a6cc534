/*
 * Analytics event ID strings; each value is its constant's name without the EVENT_ prefix, for
 * example EVENT_S_WORK_03 holds S_WORK_03.
 */
package com.renremex.catering.common.constant;

public class UmengEvent {
    public static final String EVENT_S_TALK_01 = "S_TALK_01";//点击小助手按钮
    public static final String EVENT_S_TALK_02 = "S_TALK_02";//点击智能按钮
    public static final String EVENT_S_WORK_01 = "S_WORK_01";//点击小助手按钮
    public static final String EVENT_S_WORK_02 = "S_WORK_02";//点击智能按钮
    public static final String EVENT_S_WORK_03 = "S_WORK_03";//点击案件上报按钮
}
