/*
 * Integer codes 0 to 3 naming which ordering system is in use, as labelled beside each constant.
 */
package com.renremex.catering.common.constant;

public class OrderSystemType {
    public static final int TYPE_ITK = 0;//爱说话系统
    public static final int TYPE_KING_COME = 1;//快啦系统
    public static final int TYPE_YI_DING = 2;//一丁系统
    public static final int TYPE_MEAL_ORDER = 3;//点餐宝系统
}
