/*
 * Multiplies and divides doubles through BigDecimal values built from their decimal strings, so
 * 0.1 is used exactly as written and not as its binary approximation.
 */
package com.wellerix.lib_common.utils;

import java.math.BigDecimal;

/**
 * 金额计算：用 BigDecimal 避免 double 的二进制误差
 */
public class CalcUtils {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法，结果四舍五入保留 scale 位小数；scale 为负数时抛出 IllegalAccessException
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Rounds half up. For example, 10 / 3 at scale 2 gives 3.33. A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
