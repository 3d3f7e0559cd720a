/*
 * Wraps one detail record in an envelope made of an int code, a message string and a single
 * AttornDetailInfo payload, and both levels are Serializable and have getters, setters and a
 * toString. The nested record keeps amounts, rates and terms in primitive doubles and ints, and
 * keeps names, times, a URL and the two interest bounds in Strings. Primitive fields start at 0 or
 * 0.0, so a value that was never set cannot be told apart from a real zero, while String fields
 * start as null. Both toString methods only concatenate raw field values and do not format
 * amounts.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

public class AttornDetailJsonData implements Serializable {
    /**
     * A declared version number stops Java from recomputing one when the outer class's fields
     * change; the nested AttornDetailInfo declares none, so it gets a computed one that shifts
     * with its field list.
     */
    private static final long serialVersionUID = -9162714759180640692L;
    /**
     * An unset code reads as 0, so a caller that compares the code against an expected value sees
     * 0 when no code was ever assigned.
     */
    private int code;
    private String message;
    /**
     * Holds one record rather than a list as in the paged classes, and stays null until setData is
     * called.
     */
    private AttornDetailInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AttornDetailInfo getData() {
        return data;
    }

    public void setData(AttornDetailInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances exist without an outer object. It implements Serializable
     * itself because the outer class holds a reference to it, and Java serialization fails on any
     * referenced object that is not serializable.
     */
    public static class AttornDetailInfo implements Serializable {
        /**
         * 项目简称
         */
        private String shortname;
        /**
         * 折让率起点
         */
        private double rateShowStart;
        /**
         * 折让率终点
         */
        private double rateShowEnd;

        /**
         * 结束购买时间
         */
        private String left_time;

        /**
         * 已收利息
         */
        private double paidInterest;

        /**
         * 待收利息
         */
        private double unPaidInterest;

        /**
         * 总金额
         */
        private double total_amount;

        /**
         * 还款方式
         */
        private String pay_method_name;

        /**
         * 下一次还款时间
         */
        private String repay_lasttime;

        /**
         * 待收本金
         */
        private double unPaid;

        /**
         * 费率
         */
        private double chargePercent;

        /**
         * 转让本金
         */
        private double principal;


        /**
         * 折让率
         */
        private double premium_rate;


        /**
         * 剩余期限——月
         */
        private int remain_months;


        /**
         * 剩余期限——天
         */
        private int remain_days;
        /**
         * 持有时间——天
         */
        private int hold_days;

        /**
         * 持有时间——月
         */
        private int hold_months;

        /**
         * 实收利息
         */
        private double paid;

        /**
         * 协议URL
         */

        private String creditor_exchange_explain_url;


        /**
         * 计划期收益 最低值
         */
        private String interest_floor;

        /**
         * 计划期收益 最高值
         */
        private String interest_upper;


        /**
         * interest_floor and interest_upper are Strings, unlike the double amount fields, so a
         * range check or any arithmetic on the two bounds must parse them first and must handle
         * null.
         */
        public String getInterest_floor() {
            return interest_floor;
        }

        public void setInterest_floor(String interest_floor) {
            this.interest_floor = interest_floor;
        }

        public String getInterest_upper() {
            return interest_upper;
        }

        public void setInterest_upper(String interest_upper) {
            this.interest_upper = interest_upper;
        }

        public String getCreditor_exchange_explain_url() {
            return creditor_exchange_explain_url;
        }

        public void setCreditor_exchange_explain_url(String creditor_exchange_explain_url) {
            this.creditor_exchange_explain_url = creditor_exchange_explain_url;
        }

        /**
         * Holding time and remaining time are each split into a month count and a day count in
         * separate ints; nothing here normalizes them, so a pair such as 0 months and 45 days is
         * kept as given.
         */
        public int getHold_days() {
            return hold_days;
        }

        public void setHold_days(int hold_days) {
            this.hold_days = hold_days;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        /**
         * rateShowStart and rateShowEnd are independent doubles, and no code here keeps the start
         * at or below the end.
         */
        public double getRateShowStart() {
            return rateShowStart;
        }

        public void setRateShowStart(double rateShowStart) {
            this.rateShowStart = rateShowStart;
        }

        public double getRateShowEnd() {
            return rateShowEnd;
        }

        public void setRateShowEnd(double rateShowEnd) {
            this.rateShowEnd = rateShowEnd;
        }

        public String getLeft_time() {
            return left_time;
        }

        public void setLeft_time(String left_time) {
            this.left_time = left_time;
        }

        public double getPaidInterest() {
            return paidInterest;
        }

        public void setPaidInterest(double paidInterest) {
            this.paidInterest = paidInterest;
        }

        public double getUnPaidInterest() {
            return unPaidInterest;
        }

        public void setUnPaidInterest(double unPaidInterest) {
            this.unPaidInterest = unPaidInterest;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public String getPay_method_name() {
            return pay_method_name;
        }

        public void setPay_method_name(String pay_method_name) {
            this.pay_method_name = pay_method_name;
        }

        public String getRepay_lasttime() {
            return repay_lasttime;
        }

        public void setRepay_lasttime(String repay_lasttime) {
            this.repay_lasttime = repay_lasttime;
        }

        public double getUnPaid() {
            return unPaid;
        }

        public void setUnPaid(double unPaid) {
            this.unPaid = unPaid;
        }

        public double getChargePercent() {
            return chargePercent;
        }

        public void setChargePercent(double chargePercent) {
            this.chargePercent = chargePercent;
        }

        public double getPrincipal() {
            return principal;
        }

        public void setPrincipal(double principal) {
            this.principal = principal;
        }

        public double getPremium_rate() {
            return premium_rate;
        }

        public void setPremium_rate(double premium_rate) {
            this.premium_rate = premium_rate;
        }

        public int getRemain_months() {
            return remain_months;
        }

        public void setRemain_months(int remain_months) {
            this.remain_months = remain_months;
        }

        public int getRemain_days() {
            return remain_days;
        }

        public void setRemain_days(int remain_days) {
            this.remain_days = remain_days;
        }

        public int getHold_months() {
            return hold_months;
        }

        public void setHold_months(int hold_months) {
            this.hold_months = hold_months;
        }

        public double getPaid() {
            return paid;
        }

        public void setPaid(double paid) {
            this.paid = paid;
        }

        /**
         * Lists all 21 fields in declaration order. String fields are wrapped in single quotes, so
         * an unset name prints as shortname='null'. Doubles use Java's default conversion, so a
         * principal of 1000 prints as principal=1000.0. A field added later shows up here only if
         * it is added to this chain by hand.
         */
        @Override
        public String toString() {
            return "AttornDetailInfo{" +
                    "shortname='" + shortname + '\'' +
                    ", rateShowStart=" + rateShowStart +
                    ", rateShowEnd=" + rateShowEnd +
                    ", left_time='" + left_time + '\'' +
                    ", paidInterest=" + paidInterest +
                    ", unPaidInterest=" + unPaidInterest +
                    ", total_amount=" + total_amount +
                    ", pay_method_name='" + pay_method_name + '\'' +
                    ", repay_lasttime='" + repay_lasttime + '\'' +
                    ", unPaid=" + unPaid +
                    ", chargePercent=" + chargePercent +
                    ", principal=" + principal +
                    ", premium_rate=" + premium_rate +
                    ", remain_months=" + remain_months +
                    ", remain_days=" + remain_days +
                    ", hold_days=" + hold_days +
                    ", hold_months=" + hold_months +
                    ", paid=" + paid +
                    ", creditor_exchange_explain_url='" + creditor_exchange_explain_url + '\'' +
                    ", interest_floor='" + interest_floor + '\'' +
                    ", interest_upper='" + interest_upper + '\'' +
                    '}';
        }
    }

    /**
     * String concatenation calls AttornDetailInfo.toString on the payload, or prints data=null
     * when no payload was set.
     */
    @Override
    public String toString() {
        return "AttornDetailJsonData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
