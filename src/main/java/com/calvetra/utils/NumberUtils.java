package com.calvetra.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Numbers read from the server's strings, with a fallback for empty or malformed ones. */
public class NumberUtils {
    public static Double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            double number = Double.parseDouble(value.trim());
            // "NaN" and "Infinity" parse, but are no amount.
            return Double.isNaN(number) || Double.isInfinite(number) ? defaultValue : number;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static Double parseDoubleOrZero(String value) {
        return parseDoubleOrDefault(value, 0);
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Two decimals, half up: 8.5 gives "8.50", 12.345 gives "12.35". */
    public static String formatDouble(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(Double.isNaN(value) || Double.isInfinite(value) ? value : new BigDecimal(Double.toString(value)));
    }

    /** value rounded half up to the given number of decimal places. */
    public static Double roundTo(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value in units of unit (10000 for 万), at most two decimals: (1234567, 10000) gives "123.46". */
    public static String formatNumber(double value, int unit) {
        DecimalFormat df = new DecimalFormat("#,##0.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(new BigDecimal(Double.toString(value)).divide(new BigDecimal(unit), 10, RoundingMode.HALF_UP));
    }
}
