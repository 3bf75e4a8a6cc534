/*
 * Converts the integer role codes 1 and 2 into enum constants, defaulting unknown codes to the
 * administrator role.
 */
package com.renremex.catering.common.constant;

public enum KitchenTypeEnum {
    TYPE_ADMIN(1), //系统管理员
    TYPE_OWNER(2);

    private int value;

    private KitchenTypeEnum(int value) {this.value = value;}

    public int getValue() {
        return value;
    }

    /**
     * Unmatched codes such as 0 or 3 come back as TYPE_ADMIN, never null.
     */
    public static KitchenTypeEnum typeOfValue(int value) {
        for (KitchenTypeEnum kte : values()) {
            if (kte.getValue() == value) {
                return kte;
            }
        }
        return TYPE_ADMIN;
    }
}
