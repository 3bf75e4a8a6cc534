/*
 * Enum view of the first two QR categories, with None as a -1 sentinel for codes it doesn't cover.
 */
package com.renremex.catering.common.constant;

public enum QrTypeEnum {
    None(-1),
    TYPE_TEAM(1),//组二维码
    TYPE_CONTACT(2);//个人名片二维码

    private int value;

    private QrTypeEnum(int value) {this.value = value;}

    public int getValue() {
        return value;
    }

    /**
     * Codes 3 and 4 from QrType, like any other unmatched value, come back as None rather than
     * null.
     */
    public static QrTypeEnum typeOfValue(int value) {
        for (QrTypeEnum qte : values()) {
            if (qte.getValue() == value) {
                return qte;
            }
        }
        return None;
    }
}
