/*
 * Holds the numbers shown for one claim transfer: rate range text, interest paid and unpaid,
 * principal, price, charge ratio, holding and remaining time, and the agreement link.
 * AttornDetailJsonEntity carries it as its data field. Every value is set and read through plain
 * accessors with no derived fields, so sums such as total_amount arrive already worked out rather
 * than being computed from the parts here.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class AttornDetailEntity implements Serializable {
    /**
     * Fixed id, so Java serialization still reads older copies after compatible changes such as an
     * added field, which then comes back as 0, false or null.
     */
    private static final long serialVersionUID = 5785917852415564756L;

    /**
     * 出让收益率
     * rate_show_start-rate_show_end
     */
    private String rate_show_between;

    /**
     * 债权购买时已支付的利息
     */
    private double paidInterest;

    /**
     * 自购买时起，到项目到期时的未支付利息
     */
    private double unPaidInterest;

    /**
     * 自购买时起，到项目到期时的已支付的利息，已支付的本金，自购买时起，到项目到期时的未支付本金、利息之和
     */
    private double total_amount;

    /**
     * 计息方式
     */
    private String pay_method_name;

    /**
     *借款到期时间
     */
    private String repay_lasttime;

    /**
     *自购买时起，到项目到期时的未支付本息
     */
    private double unPaid;

    /**
     * 收费比例
     */
    private double chargePercent;

    /**
     * 出让价格
     */
    private double fair_price;

    /**
     * 出让债权本金
     */
    private double principal;

    /**
     * 原预期收益率
     */
    private double premium_rate;

    /**
     * 剩余的还款期数
     */
    private int remain_months;

    /**
     * 剩余的还款天数
     */
    private int remain_days;

    /**
     * 已持有天数
     */
    private int hold_days;

    /**
     * 已持有月份
     */
    private int hold_months;

    /**
     * 已还款额
     */
    private double paid;

    /**
     * 转让截止时间
     */
    private long expire_time;

    /**
     * 转让截止时间
     */
    private String left_time;

    /**
     * 债权转让协议地址
     */
    private String creditor_exchange_explain_url;


    public String getRate_show_between() {
        return rate_show_between;
    }

    /**
     * Stored as one text, not as two numbers; splitting it back into start and end needs parsing
     * by the caller.
     */
    public void setRate_show_between(String rate_show_between) {
        this.rate_show_between = rate_show_between;
    }

    public double getPaidInterest() {
        return paidInterest;
    }

    public void setPaidInterest(double paidInterest) {
        this.paidInterest = paidInterest;
    }

    /**
     * Kept apart from unPaid, which per its comment also includes principal; neither is derived
     * from the other here.
     */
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

    /**
     * Stored as given; nothing here multiplies it by an amount, so callers choose the base and the
     * scale.
     */
    public void setChargePercent(double chargePercent) {
        this.chargePercent = chargePercent;
    }

    public double getFair_price() {
        return fair_price;
    }

    /**
     * The class keeps no link between fair_price and principal; each is set on its own.
     */
    public void setFair_price(double fair_price) {
        this.fair_price = fair_price;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    /**
     * A double beside the String rate_show_between; neither is worked out from the other here.
     */
    public double getPremium_rate() {
        return premium_rate;
    }

    public void setPremium_rate(double premium_rate) {
        this.premium_rate = premium_rate;
    }

    public int getRemain_months() {
        return remain_months;
    }

    /**
     * Remaining time is months plus days in two ints, e.g. 3 and 10 for three periods and ten
     * days; the same split holds for hold_months and hold_days.
     */
    public void setRemain_months(int remain_months) {
        this.remain_months = remain_months;
    }

    public int getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(int remain_days) {
        this.remain_days = remain_days;
    }

    public int getHold_days() {
        return hold_days;
    }

    public void setHold_days(int hold_days) {
        this.hold_days = hold_days;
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

    public long getExpire_time() {
        return expire_time;
    }

    /**
     * A long, while left_time, with the same field comment, is a String, and AttornAssets keeps
     * its expire_time as a String; the unit of this number is not fixed in this class.
     */
    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getCreditor_exchange_explain_url() {
        return creditor_exchange_explain_url;
    }

    public void setCreditor_exchange_explain_url(String creditor_exchange_explain_url) {
        this.creditor_exchange_explain_url = creditor_exchange_explain_url;
    }

    /**
     * Lists all nineteen instance fields in declaration order; String fields are quoted and a null
     * one prints as null.
     */
    @Override
    public String toString() {
        return "AttornDetailEntity{" +
                "rate_show_between='" + rate_show_between + '\'' +
                ", paidInterest=" + paidInterest +
                ", unPaidInterest=" + unPaidInterest +
                ", total_amount=" + total_amount +
                ", pay_method_name='" + pay_method_name + '\'' +
                ", repay_lasttime='" + repay_lasttime + '\'' +
                ", unPaid=" + unPaid +
                ", chargePercent=" + chargePercent +
                ", fair_price=" + fair_price +
                ", principal=" + principal +
                ", premium_rate=" + premium_rate +
                ", remain_months=" + remain_months +
                ", remain_days=" + remain_days +
                ", hold_days=" + hold_days +
                ", hold_months=" + hold_months +
                ", paid=" + paid +
                ", expire_time=" + expire_time +
                ", left_time='" + left_time + '\'' +
                ", creditor_exchange_explain_url='" + creditor_exchange_explain_url + '\'' +
                '}';
    }
}
