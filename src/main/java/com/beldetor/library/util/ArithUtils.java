/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which uses each value's shortest decimal
 * text, so add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.beldetor.library.util;

import java.math.BigDecimal;

/**
 * 精确的加减运算(避免double直接相加的误差)
 */
public class ArithUtils {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static BigDecimal add(double v1, double v2, double v3) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).add(BigDecimal.valueOf(v3));
    }

    public static BigDecimal sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2));
    }
}
