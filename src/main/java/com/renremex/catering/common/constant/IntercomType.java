/*
 * Integer codes for intercom models, numbered 1 to 5 but declared out of numeric order.
 */
package com.renremex.catering.common.constant;

public class IntercomType {
    public static final int TYPE_B5S = 3;
    public static final int TYPE_MINI3 = 2;
    public static final int TYPE_MINI2S = 1;
    public static final int TYPE_MINI4 = 4;
    public static final int TYPE_MINI5 = 5;
}
