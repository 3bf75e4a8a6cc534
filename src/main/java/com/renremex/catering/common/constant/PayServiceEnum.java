/*
 * Pairs each paid service package with an integer type code 1 to 8 and a display label written as
 * a Unicode-escaped string; typeOfValue turns a stored code back into a constant.
 */
package com.renremex.catering.common.constant;

public enum PayServiceEnum {

    SERVICE_BASE(1, "\u57fa\u7840\u670d\u52a1"),
    SERVICE_XLFW(2, "\u7b11\u8138\u670d\u52a1"),
    SERVICE_ZBFW(3, "\u76f4\u62e8\u670d\u52a1"),
    SERVICE_SKXS(4, "\u98df\u5ba2\u5fc3\u58f0"),
    SERVICE_XSCC(5, "\u7ebf\u4e0a\u50ac\u83dc"),
    SERVICE_XSGQ(6, "\u7ebf\u4e0a\u6cbd\u6e05"),
    SERVICE_TZGG(7, "\u901a\u77e5\u516c\u544a"),
    SERVICE_SCJG(8, "\u5269\u83dc\u76d1\u7ba1");

    private int type;
    /**
     * Display label returned by getName; separate from Enum.name(), which still returns the
     * identifier such as SERVICE_BASE.
     */
    private String name;

    private PayServiceEnum(int type, String name) {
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
     * Unmatched codes such as 0 or 9 resolve to SERVICE_BASE instead of null.
     */
    public static PayServiceEnum typeOfValue(int type) {
        for (PayServiceEnum pse : values()) {
            if (pse.getType() == type) {
                return pse;
            }
        }
        return SERVICE_BASE;
    }
}
