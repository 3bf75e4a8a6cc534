/*
 * Status codes 1 to 4 for a scheduled booking, numbered in the order they are declared.
 */
package com.renremex.catering.common.constant;

public class ScheduledStatus {
    public static final int STATUS_RESERVE = 1;
    public static final int STATUS_SEATED = 2;
    public static final int STATUS_BILL = 3;
    public static final int STATUS_UNSUBSCRIBE = 4;
}
