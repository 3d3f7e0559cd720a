package com.calvetra.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * A new instance per call, so callers may change it without affecting others.
     */
    public static DecimalFormat newMoneyFormat() {
        DecimalFormat strNumber = new DecimalFormat("#,##0.00");
        return strNumber;
    }

    public static DecimalFormat newFlexFormat(){
        DecimalFormat moneyFormat = new DecimalFormat( "#,##0.##" ) ;
        return moneyFormat;
    }

    public static DecimalFormat newFixedFormat(){
        DecimalFormat fmt = new DecimalFormat( "#0.00" ) ;
        return fmt;
    }

    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // DecimalFormat defaults to HALF_EVEN. With HALF_UP, 0.125 formats as "0.13" instead of
        // "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * 比如数字为3，输出3，数字为3.1742857412，输出3.17
     */
    public static DecimalFormat newShortFormat(){
        DecimalFormat fmt = new DecimalFormat( "#.##" ) ;
        return fmt;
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
        return df.format(money);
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

}
