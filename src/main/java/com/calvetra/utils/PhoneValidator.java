/*
 * Checks a phone number against one fixed pattern after removing all whitespace; null is rejected.
 */
package com.calvetra.utils;

import java.util.regex.Pattern;

/** 手机号：11 位，1 开头，第二位 3 到 9；中间的空格不算。 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        // Example: "139 1234 5678" becomes 13912345678, which matches.
        return phone != null && MOBILE.matcher(phone.replaceAll("\\s", "")).matches();
    }
}
