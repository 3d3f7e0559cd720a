/*
 * Holds the figures for the user's own page: total and p2p balances, project income, today's and
 * yesterday's p2p income, the free withdrawal count, a profile and a usable balance. Money values
 * are kept as strings, except the two daily incomes, which are doubles, and withdraw_free_count,
 * which is an int. Every field except profile and usable has a getter and setter that store and
 * return values unchanged; those two can only be read. The three public fields can also be read
 * and written directly, bypassing their accessors.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 该实体记录了我的界面的信息实体
 */
public class UserHomeData implements Serializable {
    //        'total_asset'          => '',表示总资产，即总的资金，无论在项目利滚利还是在房贷利滚利。
//        'p2p_freeze'           => '',表示p2p冻结资金。
//        'p2p_margin'           => '',表示p2p的保证金。
//        'p2p_total_asset'      => '',p2p可用余额。
//        'p2p_withdrawing'      => ''，p2p待审批提现。
//        'p2p_total_unpaid_interest' => '',p2p待收利息，元。
//        'p2p_total_paid_interest' => '',p2p成功收款总额。
//        'p2p_total_interest'   => '',p2p利滚利总额
//        'p2p_unpayed_principle'=>'',p2p待收本金
//        'fund_total_income'    => '',项目累计收益，元。
//        'fund_total_asset'     => '',项目可用余额。
//        'fund_total_unpaid_income'=>'',项目待收收益。
//        'fund_income_month'    => '',月收益，元。
//        'fund_income_week'     => '',7天：7天内可提现刘滚利总收益，元。
    
    private static final long serialVersionUID = 1L;

    
    //p2p待收本金
    private String p2p_unpayed_principle;
    // 项目可用余额
    private String fund_total_asset;
    // 7天可提现刘滚利总收益，元
    private String fund_income_week;
    // p2p利滚利总额
    private String p2p_total_interest;
    // 项目累计收益，元
    private String fund_total_income;
    //　项目待收收益
    private String fund_total_unpaid_income;
    // p2p成功收款总额
    private String p2p_total_paid_interest;
    // p2p待收利息，元
    private String p2p_total_unpaid_interest;
    // p2p待审批提现，元
    private String p2p_withdrawing;
    // p2p可用余额
    private String p2p_total_asset;
    // p2p的保证金
    private String p2p_margin;
    // p2p冻结资金
    private String p2p_freeze;
    // 总资产
    private String total_asset;
    // 自营月收益
    private String fund_income_month;
    //今日投资收益
    public double p2p_income_today;
    //昨日投资收益
    public double p2p_income_yesterday;

    /***
     * 免费提现的次数
     */
    public int withdraw_free_count;
    /** The user's profile, sent with the home data. */
    private ProFile profile;
    /** The usable balance. */
    private String usable;

    /**
     * No setter exists, so profile stays null unless code outside these accessors writes the
     * private field; toString leaves it out.
     */
    public ProFile getProfile() {
        return profile;
    }

    /**
     * Read-only in the same way as profile and also missing from toString, so a logged instance
     * never shows the usable balance.
     */
    public String getUsable() {
        return usable;
    }

    /**
     * Static, so it can be called without an instance; the constant must stay 1L for earlier
     * serialized copies to load.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the stored text untouched and null until set; callers parse it before doing
     * arithmetic.
     */
    public String getP2p_unpayed_principle() {
        return p2p_unpayed_principle;
    }

    /**
     * Stores whatever text is given with no parsing or check, so a non-numeric value is only
     * caught where it is later converted.
     */
    public void setP2p_unpayed_principle(String p2p_unpayed_principle) {
        this.p2p_unpayed_principle = p2p_unpayed_principle;
    }

    public String getFund_total_asset() {
        return fund_total_asset;
    }

    public void setFund_total_asset(String fund_total_asset) {
        this.fund_total_asset = fund_total_asset;
    }

    /**
     * Returns the seven-day figure as text; like every String getter here, an unset value comes
     * back null rather than empty.
     */
    public String getFund_income_week() {
        return fund_income_week;
    }

    public void setFund_income_week(String fund_income_week) {
        this.fund_income_week = fund_income_week;
    }

    public String getP2p_total_interest() {
        return p2p_total_interest;
    }

    public void setP2p_total_interest(String p2p_total_interest) {
        this.p2p_total_interest = p2p_total_interest;
    }

    public String getFund_total_income() {
        return fund_total_income;
    }

    public void setFund_total_income(String fund_total_income) {
        this.fund_total_income = fund_total_income;
    }

    public String getFund_total_unpaid_income() {
        return fund_total_unpaid_income;
    }

    public void setFund_total_unpaid_income(String fund_total_unpaid_income) {
        this.fund_total_unpaid_income = fund_total_unpaid_income;
    }

    public String getP2p_total_paid_interest() {
        return p2p_total_paid_interest;
    }

    public void setP2p_total_paid_interest(String p2p_total_paid_interest) {
        this.p2p_total_paid_interest = p2p_total_paid_interest;
    }

    public String getP2p_total_unpaid_interest() {
        return p2p_total_unpaid_interest;
    }

    public void setP2p_total_unpaid_interest(String p2p_total_unpaid_interest) {
        this.p2p_total_unpaid_interest = p2p_total_unpaid_interest;
    }

    public String getP2p_withdrawing() {
        return p2p_withdrawing;
    }

    public void setP2p_withdrawing(String p2p_withdrawing) {
        this.p2p_withdrawing = p2p_withdrawing;
    }

    public String getP2p_total_asset() {
        return p2p_total_asset;
    }

    public void setP2p_total_asset(String p2p_total_asset) {
        this.p2p_total_asset = p2p_total_asset;
    }

    public String getP2p_margin() {
        return p2p_margin;
    }

    public void setP2p_margin(String p2p_margin) {
        this.p2p_margin = p2p_margin;
    }

    public String getP2p_freeze() {
        return p2p_freeze;
    }

    public void setP2p_freeze(String p2p_freeze) {
        this.p2p_freeze = p2p_freeze;
    }

    /**
     * total_asset is stored on its own; no method here sums the p2p and project balances into it,
     * and inside this class only this setter changes it.
     */
    public String getTotal_asset() {
        return total_asset;
    }

    public void setTotal_asset(String total_asset) {
        this.total_asset = total_asset;
    }

    public String getFund_income_month() {
        return fund_income_month;
    }

    public void setFund_income_month(String fund_income_month) {
        this.fund_income_month = fund_income_month;
    }

    /**
     * A missing value reads 0.0, not null, because the field is a primitive double.
     */
    public double getP2p_income_today() {
        return p2p_income_today;
    }

    /**
     * The field is public, so direct writes and this setter change the same value; neither path
     * rounds it.
     */
    public void setP2p_income_today(double p2p_income_today) {
        this.p2p_income_today = p2p_income_today;
    }

    /**
     * Same as today's income: it is primitive, so an unset value reads 0.0, and public, so this
     * getter is optional.
     */
    public double getP2p_income_yesterday() {
        return p2p_income_yesterday;
    }

    public void setP2p_income_yesterday(double p2p_income_yesterday) {
        this.p2p_income_yesterday = p2p_income_yesterday;
    }

    /**
     * Primitive int, so an unset count reads 0, the same as a real count of zero.
     */
    public int getWithdraw_free_count() {
        return withdraw_free_count;
    }

    /**
     * Accepts any int, including negatives; no limit is enforced here.
     */
    public void setWithdraw_free_count(int withdraw_free_count) {
        this.withdraw_free_count = withdraw_free_count;
    }

    /**
     * String fields are quoted and print null when unset, numbers print bare, and profile and
     * usable are omitted.
     */
    @Override
    public String toString() {
        return "UserHomeData{" +
                "p2p_unpayed_principle='" + p2p_unpayed_principle + '\'' +
                ", fund_total_asset='" + fund_total_asset + '\'' +
                ", fund_income_week='" + fund_income_week + '\'' +
                ", p2p_total_interest='" + p2p_total_interest + '\'' +
                ", fund_total_income='" + fund_total_income + '\'' +
                ", fund_total_unpaid_income='" + fund_total_unpaid_income + '\'' +
                ", p2p_total_paid_interest='" + p2p_total_paid_interest + '\'' +
                ", p2p_total_unpaid_interest='" + p2p_total_unpaid_interest + '\'' +
                ", p2p_withdrawing='" + p2p_withdrawing + '\'' +
                ", p2p_total_asset='" + p2p_total_asset + '\'' +
                ", p2p_margin='" + p2p_margin + '\'' +
                ", p2p_freeze='" + p2p_freeze + '\'' +
                ", total_asset='" + total_asset + '\'' +
                ", fund_income_month='" + fund_income_month + '\'' +
                ", p2p_income_today=" + p2p_income_today +
                ", p2p_income_yesterday=" + p2p_income_yesterday +
                ", withdraw_free_count=" + withdraw_free_count +
                '}';
    }
}
