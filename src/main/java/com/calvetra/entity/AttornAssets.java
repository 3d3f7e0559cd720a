/*
 * Holds one transferable claim as a flat record: target id, names, principal and remaining
 * amounts, rates, time left in months and days, transfer progress, status and a detail link. The
 * xUtils database layer maps it to the AttornAssets table; other code fills it through the setters
 * and reads it through the getters. Money amounts are mostly Strings kept as received, while
 * rates, progress and the price total are doubles, so arithmetic on the String amounts needs
 * parsing first.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read back.
 */
@Table(name = "AttornAssets")
public class AttornAssets implements Serializable {
    /**
     * Public and without accessors, unlike every other field; it is the only field with an
     * explicit column name, and toString prints it first.
     */
    @Column(column = "_id")
    public int _id;

    /**
     * 标的ID
     */
    private int target_id;

    /**
     * 债权名称
     */
    private String name;

    /**
     * 债权简称
     */
    private String short_name;

    /**
     * 债权本金
     */
    private String principal_total_amount;

    /**
     * 预期收益率
     */
    private double purchaser_year_interset;

    /**
     * 剩余时间months
     */
    private int left_time_months;

    /**
     * 剩余时间days
     */
    private int left_time_days;

    /**
     * 转让进度
     */
    private double sale_complete_schedule;

    /**
     * 剩余本金
     */
    private String principal_left_amount;

    /**
     * 剩余本息
     */
    private String principal_uncollected;

    /**
     * 剩余收益
     */
    private String interset_uncollected;

    /**
     * 预期收益
     */
    private String expected_earning_rate;

    /**
     * 计息方式
     */
    private String pay_method_name;

    /***
     * 上次还款时间
     */
    private String repay_lasttime;

    /**
     * 到期时间
     */
    private String expire_time;

    /**
     * 按日计息
     */
    private String rate_interest;

    /**
     * Low end of the shown rate range, paired with rate_show_end; AttornDetailEntity documents its
     * rate_show_between text as start-end.
     */
    private double rate_show_start;
    private double rate_show_end;
    /**
     * A double total price, unlike principal_total_amount, which is a String; toString prints it
     * last, after detail_url.
     */
    private double price_total_amount;
    /**
     * An int status with no named values here; toString leaves it out, as it does rate_show_start
     * and rate_show_end.
     */
    private int status;
    /**
     * Link text stored as given; nothing here checks its form.
     */
    private String detail_url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getRate_show_start() {
        return rate_show_start;
    }

    public void setRate_show_start(double rate_show_start) {
        this.rate_show_start = rate_show_start;
    }

    public double getRate_show_end() {
        return rate_show_end;
    }

    public void setRate_show_end(double rate_show_end) {
        this.rate_show_end = rate_show_end;
    }

    public double getPrice_total_amount() {
        return price_total_amount;
    }

    public void setPrice_total_amount(double price_total_amount) {
        this.price_total_amount = price_total_amount;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setPrincipal_total_amount(String principal_total_amount) {
        this.principal_total_amount = principal_total_amount;
    }

    /**
     * A double, while expected_earning_rate is a String; the two are stored separately and never
     * converted into each other here.
     */
    public void setPurchaser_year_interset(double purchaser_year_interset) {
        this.purchaser_year_interset = purchaser_year_interset;
    }

    /**
     * Time left is split into whole months plus extra days in two ints: a claim with 2 months and
     * 5 days left holds 2 here and 5 in left_time_days.
     */
    public void setLeft_time_months(int left_time_months) {
        this.left_time_months = left_time_months;
    }

    public void setLeft_time_days(int left_time_days) {
        this.left_time_days = left_time_days;
    }

    /**
     * A double with no range check here; whether 1 or 100 means complete is set by whoever
     * supplies the value.
     */
    public void setSale_complete_schedule(double sale_complete_schedule) {
        this.sale_complete_schedule = sale_complete_schedule;
    }

    public void setPrincipal_left_amount(String principal_left_amount) {
        this.principal_left_amount = principal_left_amount;
    }

    public void setPrincipal_uncollected(String principal_uncollected) {
        this.principal_uncollected = principal_uncollected;
    }

    public void setInterset_uncollected(String interset_uncollected) {
        this.interset_uncollected = interset_uncollected;
    }

    public void setExpected_earning_rate(String expected_earning_rate) {
        this.expected_earning_rate = expected_earning_rate;
    }

    public void setPay_method_name(String pay_method_name) {
        this.pay_method_name = pay_method_name;
    }

    public void setRepay_lasttime(String repay_lasttime) {
        this.repay_lasttime = repay_lasttime;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setRate_interest(String rate_interest) {
        this.rate_interest = rate_interest;
    }

    public String getName() {
        return this.name;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public String getPrincipal_total_amount() {
        return this.principal_total_amount;
    }

    public double getPurchaser_year_interset() {
        return this.purchaser_year_interset;
    }


    public int getLeft_time_months() {
        return this.left_time_months;
    }

    public int getLeft_time_days() {
        return this.left_time_days;
    }

    public double getSale_complete_schedule() {
        return this.sale_complete_schedule;
    }

    public String getPrincipal_left_amount() {
        return this.principal_left_amount;
    }

    public String getPrincipal_uncollected() {
        return this.principal_uncollected;
    }

    public String getInterset_uncollected() {
        return this.interset_uncollected;
    }

    public String getExpected_earning_rate() {
        return this.expected_earning_rate;
    }

    public String getPay_method_name() {
        return this.pay_method_name;
    }

    public String getRepay_lasttime() {
        return this.repay_lasttime;
    }

    public String getExpire_time() {
        return this.expire_time;
    }

    public String getRate_interest() {
        return this.rate_interest;
    }


    /**
     * Quotes String fields and prints numbers bare, so a null String shows as null; status and the
     * two rate bounds are absent, so log lines cannot tell listings apart by those values.
     */
    @Override
    public String toString() {
        return "AttornAssets{" +
                "_id=" + _id +
                ", target_id=" + target_id +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", principal_total_amount='" + principal_total_amount + '\'' +
                ", purchaser_year_interset=" + purchaser_year_interset +
                ", left_time_months=" + left_time_months +
                ", left_time_days=" + left_time_days +
                ", sale_complete_schedule=" + sale_complete_schedule +
                ", principal_left_amount='" + principal_left_amount + '\'' +
                ", principal_uncollected='" + principal_uncollected + '\'' +
                ", interset_uncollected='" + interset_uncollected + '\'' +
                ", expected_earning_rate='" + expected_earning_rate + '\'' +
                ", pay_method_name='" + pay_method_name + '\'' +
                ", repay_lasttime='" + repay_lasttime + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", rate_interest='" + rate_interest + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", price_total_amount=" + price_total_amount +
                '}';
    }
}
