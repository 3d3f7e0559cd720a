/*
 * Holds a single project's detail as a flat bean with no code or data wrapper, so the caller
 * passes in one element of the answer's array. Most fields are Strings as sent, while
 * limit_per_user, limit_amount, user_type and pay_method_num are ints that read 0 when absent.
 * Four setters let a caller overwrite expected_earning_rate, period, period_day and pay_method_num
 * after the parse.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 标的详情（standardDetail、prederredDetail 的 data[0]）。直投、优选投、月利宝的详情都是这一个类；limit_per_user 为 1 时每人限购 limit_amount 元
 */
public class YouXuanTouDetailEntity implements Serializable {
    private String project_id;
    private String name;
    private String short_name;
    private String type;
    private String scatter_type;
    private String target_state;
    private String display_status;
    private String novice_exclusive;
    private String activity_rate;
    private String expected_earning_rate;
    private String rate_end;
    private String rate_interest;
    private String total_amount;
    private String remain_amount;
    private String ordered_percent;
    private String period;
    private String period_day;
    private String pay_method;
    private String interest_date;
    private String end_time;
    private String transfer_status;
    private String detail_url;
    private String checkbuytoken;
    /**
     * Both limits are ints, so an absent key reads 0. A limit_amount of 0 means nothing unless
     * limit_per_user is checked first.
     */
    private int limit_per_user;
    private int limit_amount;
    private int user_type;
    /**
     * pay_method is text and pay_method_num is an int taken from the same answer. The int has a
     * setter, so its value can end up differing from what was sent.
     */
    private int pay_method_num;
    /** 月利宝各期的加息利率 */
    private ZhuanRangQuDetailEntity.MapsBean maps;

    public String getProject_id() {
        return project_id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getType() {
        return type;
    }

    public String getScatter_type() {
        return scatter_type;
    }

    public String getTarget_state() {
        return target_state;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public String getNovice_exclusive() {
        return novice_exclusive;
    }

    public String getActivity_rate() {
        return activity_rate;
    }

    public String getExpected_earning_rate() {
        return expected_earning_rate;
    }

    /**
     * Once this is called, the getter returns the new rate instead of the one the server sent.
     */
    public void setExpected_earning_rate(String expected_earning_rate) {
        this.expected_earning_rate = expected_earning_rate;
    }

    public String getRate_end() {
        return rate_end;
    }

    public String getRate_interest() {
        return rate_interest;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public String getOrdered_percent() {
        return ordered_percent;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * period and period_day are separate Strings, each with its own setter, so either one can be
     * rewritten without touching the other.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_day() {
        return period_day;
    }

    public void setPeriod_day(String period_day) {
        this.period_day = period_day;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getInterest_date() {
        return interest_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getCheckbuytoken() {
        return checkbuytoken;
    }

    public int getLimit_per_user() {
        return limit_per_user;
    }

    public int getLimit_amount() {
        return limit_amount;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getPay_method_num() {
        return pay_method_num;
    }

    public void setPay_method_num(int pay_method_num) {
        this.pay_method_num = pay_method_num;
    }

    /**
     * maps is null when the answer has no maps key, and its type is shared with the transfer
     * detail bean, so both answers must use the same shape.
     */
    public ZhuanRangQuDetailEntity.MapsBean getMaps() {
        return maps;
    }
}
