/*
 * Computes and checks the Luhn check digit of a card number.
 */
package com.calvetra.utils;

public class LuhnUtils {

    /**
     * 验证银行卡号
     */
    public static boolean isValidLuhn(String lun) {
        // Everything except the last character is the payload, so lun must hold at least one
        // character. "79927398713" gives the payload "7992739871", whose check digit is '3', so it
        // is valid.
        String check = lun.substring(0, lun.length() - 1);
        char lastLun = checkDigit(check);
        if (lastLun != 'N') {
            if (lun.charAt(lun.length() - 1) == lastLun) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从第一位开始，偶数位*2，然后将个位和十位的数相加，并且对10取余，进行校验
     */
    public static char checkDigit(String lun) {

        // Spaces or any other non-digit fail the digits-only match, so 'N' comes back and
        // isValidLuhn gives false.
        if (lun == null || lun.trim().length() == 0 || !lun.matches("\\d+")) {
            return 'N';
        }

        char[] luns = lun.trim().toCharArray();

        int sum = 0;

        // Walks from the rightmost payload digit and doubles the 1st, 3rd and so on from the
        // right, because the check digit will follow them. A doubled 8 is 16, which counts as
        // 1+6=7.
        for (int i = luns.length - 1, j = 0; i >= 0; i--, j++) {
            int k = luns[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            sum += k;
        }

        // Returns the digit that brings the sum up to a multiple of 10: a sum of 67 gives '3'.
        return (sum % 10 == 0) ? '0' : (char) ((10 - sum % 10) + '0');
    }

}
