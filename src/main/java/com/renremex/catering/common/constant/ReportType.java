/*
 * Report period codes: 1 to 4 for day, week, month and custom ranges, and 10 to 12 for by-time
 * variants of day, week and month.
 */
package com.renremex.catering.common.constant;

public class ReportType {
    public static final int TYPE_REPORT_DAY = 1;
    public static final int TYPE_REPORT_WEEK = 2;
    public static final int TYPE_REPORT_MONTH = 3;
    public static final int TYPE_REPORT_CUSTOM = 4;

    public static final int TYPE_REPORT_DAY_BY_TIME = 10;
    public static final int TYPE_REPORT_WEEK_BY_TIME = 11;
    public static final int TYPE_REPORT_MONTH_BY_TIME = 12;
}
