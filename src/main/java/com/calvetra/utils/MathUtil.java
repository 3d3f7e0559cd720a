/*
 * Each operation passes the doubles through their shortest decimal strings into BigDecimal,
 * computes exactly, and converts the result back to a double.
 */
package com.calvetra.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算：double 先转为 BigDecimal 再运算，避免二进制浮点误差（0.1 + 0.2 得 0.3）。
 */
public class MathUtil {
    /** 除法保留的小数位数 */
    private static final int DIVIDE_SCALE = 10;

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /** v1 / v2, half up to 10 decimals; throws ArithmeticException when v2 is 0. */
    public static double divide(double v1, double v2) {
        // 1 ÷ 3 gives 0.3333333333.
        return decimal(v1).divide(decimal(v2), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /** 四舍五入保留 scale 位小数 */
    public static double round(double v, int scale) {
        // round(2.675, 2) gives 2.68, because it rounds the text "2.675" rather than the binary
        // value just below it.
        return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        // new BigDecimal(double) would keep the binary error, turning 0.1 into
        // 0.1000000000000000055…; NaN or infinite input throws NumberFormatException here.
        return new BigDecimal(Double.toString(v));
    }
}
