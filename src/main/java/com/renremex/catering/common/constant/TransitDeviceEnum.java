/*
 * Lists transit device working modes as type codes 0 to 5, each with a Unicode-escaped display
 * label. T-prefixed modes take codes 0 to 3 and K-prefixed modes take 4 and 5, so the code can't
 * be read off the suffix digit.
 */
package com.renremex.catering.common.constant;

public enum TransitDeviceEnum {
    T0(0, "\u65e0\u4e2d\u8f6c\u53f0\uff0c\u540c\u533a\u5bf9\u8bb2"),
    T1(1, "\u6709\u4e2d\u8f6c\u53f0\uff0c\u540c\u533a\u76f4\u53d1\u6a21\u5f0f"),
    T2(2, "\u6709\u4e2d\u8f6c\u53f0\uff0c\u540c\u533a\u6536\u53d1\u76f4\u8fbe\u6a21\u5f0f"),
    T3(3, "\u6709\u4e2d\u8f6c\u53f0\uff0c\u540c\u533a\u6536\u53d1\u4e2d\u8f6c\u6a21\u5f0f"),
    K0(4, "\u65e0\u4e2d\u8f6c\u53f0\uff0c\u5206\u533a\u5bf9\u8bb2\u6a21\u5f0f"),
    K1(5, "\u6709\u4e2d\u8f6c\u53f0\uff0c\u5206\u533a\u5bf9\u8bb2\u6a21\u5f0f");

    private int type;
    /**
     * Display label from getName; Enum.name() still returns the identifier, for example K1.
     */
    private String name;

    private TransitDeviceEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }


    /**
     * Scans values() in order; unmatched codes such as 6 or -1 resolve to T0, the code-0 mode,
     * never null.
     */
    public static TransitDeviceEnum typeOfValue(int type) {
        for (TransitDeviceEnum tde : values()) {
            if (tde.getType() == type) {
                return tde;
            }
        }
        return T0;
    }
}
