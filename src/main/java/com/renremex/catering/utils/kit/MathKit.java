package com.renremex.catering.utils.kit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers for report texts.
 */
public class MathKit {

    private MathKit() {
    }

    /**
     * a / b rounded half up to one decimal, e.g. 9 / 2 gives "4.5"; a zero divisor gives "0.0".
     */
    public static String divisionAndFormat1(double a, double b) {
        if (b == 0) {
            return "0.0";
        }
        return BigDecimal.valueOf(a / b).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
