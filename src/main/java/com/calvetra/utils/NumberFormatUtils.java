package com.calvetra.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * A new instance per call, so callers may change it without affecting others.
     */
    public static DecimalFormat newMoneyFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static DecimalFormat newFlexFormat(){
        return new DecimalFormat( "#,##0.##" ) ;
    }

    public static DecimalFormat newFixedFormat(){
        return new DecimalFormat( "#0.00" ) ;
    }

    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // DecimalFormat defaults to HALF_EVEN. With HALF_UP, 0.125 formats as "0.13" instead of
        // "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(decimal(value));
    }

    /**
     * 比如数字为3，输出3，数字为3.1742857412，输出3.17
     */
    public static DecimalFormat newShortFormat(){
        return new DecimalFormat( "#.##" ) ;
    }


    /**
     * 采用四舍五入方式，不满一万根据实际情况保留两位小数，满一万时转换为万元，保留小数点后面两位。
     *
     * @param moneyStr 带转化金钱
     * @return 转化后的金钱字符串
     */
    public static String formatCompact(String moneyStr) {
        // "123456" gives 12.3456, shown as "12.35万". "9999.5" gives "9,999.50".
        Double money = NumberUtils.parseDoubleOrZero(moneyStr);
        if (money >= 10000){
            return formatMoney(money / 10000) + "万";
        } else {
            return formatMoney(money);
        }
    }

    public static String formatMoney(double money){
        DecimalFormat df= new DecimalFormat("#,##0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(decimal(money));
    }

    /**
     * The double as it is written (2.675 stays 2.675, not 2.67499999...), so HALF_UP rounds the
     * digits the user sees: 2.675 gives "2.68".
     */
    private static Number decimal(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? value : new BigDecimal(Double.toString(value));
    }

    public static String formatInteger(double value) {
        // Default HALF_EVEN rounding: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat df = new DecimalFormat("#,##0");
        return df.format(value);
    }

    /** An amount with thousands separators and at most two decimals: "12345.6" gives "12,345.6". */
    public static String formatAmount(String amount) {
        return newFlexFormat().format(NumberUtils.parseDoubleOrZero(amount));
    }

    /**
     * Thousands separators in the number the text starts with; the rest stays as it is:
     * "1234567" gives "1,234,567", "12345.678元" gives "12,345.678元".
     */
    public static String format(String amount) {
        if (amount == null) {
            return "";
        }
        int start = amount.startsWith("-") ? 1 : 0;
        int end = start;
        while (end < amount.length() && Character.isDigit(amount.charAt(end))) {
            end++;
        }
        StringBuilder digits = new StringBuilder(amount.substring(start, end));
        for (int i = digits.length() - 3; i > 0; i -= 3) {
            digits.insert(i, ',');
        }
        return amount.substring(0, start) + digits + amount.substring(end);
    }

    /** "12,345.00" gives "12345.00". */
    public static String getMoneyWithoutComma(String money) {
        return money == null ? "" : money.replace(",", "");
    }

    /**
     * Keeps an amount being typed well-formed: at most two decimals, "." becomes "0.", and a
     * leading zero before another digit is dropped. Changes are written back to the field.
     */
    public static void formatInput(String input, EditText editText) {
        String text = input;
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            text = text.substring(0, dot + 3);
        }
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        if (!text.equals(input)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

}
