package com.calvetra.utils;

/** Numbers read from the server's strings, with a fallback for empty or malformed ones. */
public class NumberUtils {
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrZero(String value) {
        return parseDoubleOrDefault(value, 0);
    }
}
