/*
 * Holds an account summary as private String fields with getters and setters, plus a nested
 * Day7ProfitListBean of two string lists. Many values come in pairs, an amount and a matching
 * _rate field. The class stores each one independently and never computes one from another, so
 * changing an amount leaves its rate untouched. It does not implement Serializable, so writing it
 * with ObjectOutputStream throws NotSerializableException.
 */
package com.calvetra.entity;

import java.util.List;

public class MarginBean{
    /**
     * Each field is reached only through its like-named getter and setter, and all of them start
     * null.
     */
    private String avaliable_amount;
    private String avaliable_amount_rate;
    /**
     * The only non-string field; it is null until set, so check it before reading its lists.
     */
    private Day7ProfitListBean day7_profit_list;
    private String frozen_amount;
    private String frozen_amount_rate;
    private String investing_amount;
    /**
     * The invest, marketing and recommend profit pairs are kept exactly as given; no sum across
     * them is computed here.
     */
    private String invset_profit_amount;
    private String invset_profit_rate;
    /**
     * longterm, metaphase and shortterm each pair with a _rate field, and no check keeps those
     * rates adding up to any total.
     */
    private String longterm;
    private String longterm_rate;
    private String marketing_profit_amount;
    private String marketing_profit_rate;
    private String metaphase;
    private String metaphase_rate;
    private String recommend_profit_amount;
    private String recommend_profit_rate;
    private String shortterm;
    private String shortterm_rate;
    /**
     * Stored as given rather than summed from the amounts above, so it can disagree with them if
     * they are set separately.
     */
    private String total_amount;
    private String total_profit_amount;//未结算收益
    private String un_principal_Stringerest;//未结算利息
    private String unStringerest_amount;//已结算利息
    private String unprincipal_amount;//未结算本金
    private String unprincipal_amount_rate;//未结算本金
    private String uninterest_amount;//已结算本金
    private String uninterest_amount_rate;//已结算本金
    private String withdrawing_amount;
    /**
     * Returned as stored; nothing here ties it to whether the numeric fields are filled.
     */
    private String message;
   private String yestoday_total_profit_amount;
    /**
     * These five month and rate values are plain strings, and their accessors appear first in the
     * class.
     */
    private String last_month_profit;
    private String last_month;
    private String year_rate;
    private String month_rate;
    private String last_month_top;

    public String getLast_month_profit() {
        return last_month_profit;
    }

    public void setLast_month_profit(String last_month_profit) {
        this.last_month_profit = last_month_profit;
    }

    public String getLast_month() {
        return last_month;
    }

    public void setLast_month(String last_month) {
        this.last_month = last_month;
    }

    public String getYear_rate() {
        return year_rate;
    }

    public void setYear_rate(String year_rate) {
        this.year_rate = year_rate;
    }

    public String getMonth_rate() {
        return month_rate;
    }

    public void setMonth_rate(String month_rate) {
        this.month_rate = month_rate;
    }

    public String getLast_month_top() {
        return last_month_top;
    }

    public void setLast_month_top(String last_month_top) {
        this.last_month_top = last_month_top;
    }

    /**
     * Values are returned unparsed, so Double.parseDouble on them throws NullPointerException for
     * null and NumberFormatException for empty text.
     */
    public String getAvaliable_amount() {
        return avaliable_amount;
    }

    public void setAvaliable_amount(String avaliable_amount) {
        this.avaliable_amount = avaliable_amount;
    }

    /**
     * Accessors do not follow field order, so find a pair by name rather than by position when
     * adding or editing one.
     */
    public String getUninterest_amount() {
        return uninterest_amount;
    }

    public void setUninterest_amount(String uninterest_amount) {
        this.uninterest_amount = uninterest_amount;
    }

    public String getUninterest_amount_rate() {
        return uninterest_amount_rate;
    }

    public void setUninterest_amount_rate(String uninterest_amount_rate) {
        this.uninterest_amount_rate = uninterest_amount_rate;
    }

    public String getUnprincipal_amount() {
        return unprincipal_amount;
    }

    public void setUnprincipal_amount(String unprincipal_amount) {
        this.unprincipal_amount = unprincipal_amount;
    }

    public String getUnprincipal_amount_rate() {
        return unprincipal_amount_rate;
    }

    public void setUnprincipal_amount_rate(String unprincipal_amount_rate) {
        this.unprincipal_amount_rate = unprincipal_amount_rate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAvaliable_amount_rate() {
        return avaliable_amount_rate;
    }

    public void setAvaliable_amount_rate(String avaliable_amount_rate) {
        this.avaliable_amount_rate = avaliable_amount_rate;
    }

    /**
     * Returns the nested bean itself, not a copy, so changes made to its lists through the
     * returned reference show up in this object.
     */
    public Day7ProfitListBean getDay7_profit_list() {
        return day7_profit_list;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that bean are seen here.
     */
    public void setDay7_profit_list(Day7ProfitListBean day7_profit_list) {
        this.day7_profit_list = day7_profit_list;
    }

    public String getFrozen_amount() {
        return frozen_amount;
    }

    public void setFrozen_amount(String frozen_amount) {
        this.frozen_amount = frozen_amount;
    }

    public String getFrozen_amount_rate() {
        return frozen_amount_rate;
    }

    public void setFrozen_amount_rate(String frozen_amount_rate) {
        this.frozen_amount_rate = frozen_amount_rate;
    }

    public String getInvesting_amount() {
        return investing_amount;
    }

    public void setInvesting_amount(String investing_amount) {
        this.investing_amount = investing_amount;
    }

    public String getInvset_profit_amount() {
        return invset_profit_amount;
    }

    public void setInvset_profit_amount(String invset_profit_amount) {
        this.invset_profit_amount = invset_profit_amount;
    }

    public String getInvset_profit_rate() {
        return invset_profit_rate;
    }

    public void setInvset_profit_rate(String invset_profit_rate) {
        this.invset_profit_rate = invset_profit_rate;
    }

    public String getLongterm() {
        return longterm;
    }

    public void setLongterm(String longterm) {
        this.longterm = longterm;
    }

    public String getLongterm_rate() {
        return longterm_rate;
    }

    public void setLongterm_rate(String longterm_rate) {
        this.longterm_rate = longterm_rate;
    }

    public String getMarketing_profit_amount() {
        return marketing_profit_amount;
    }

    public void setMarketing_profit_amount(String marketing_profit_amount) {
        this.marketing_profit_amount = marketing_profit_amount;
    }

    public String getMarketing_profit_rate() {
        return marketing_profit_rate;
    }

    public void setMarketing_profit_rate(String marketing_profit_rate) {
        this.marketing_profit_rate = marketing_profit_rate;
    }

    public String getMetaphase() {
        return metaphase;
    }

    public void setMetaphase(String metaphase) {
        this.metaphase = metaphase;
    }

    public String getMetaphase_rate() {
        return metaphase_rate;
    }

    public void setMetaphase_rate(String metaphase_rate) {
        this.metaphase_rate = metaphase_rate;
    }

    public String getRecommend_profit_amount() {
        return recommend_profit_amount;
    }

    public void setRecommend_profit_amount(String recommend_profit_amount) {
        this.recommend_profit_amount = recommend_profit_amount;
    }

    public String getRecommend_profit_rate() {
        return recommend_profit_rate;
    }

    public void setRecommend_profit_rate(String recommend_profit_rate) {
        this.recommend_profit_rate = recommend_profit_rate;
    }

    public String getShortterm() {
        return shortterm;
    }

    public void setShortterm(String shortterm) {
        this.shortterm = shortterm;
    }

    public String getShortterm_rate() {
        return shortterm_rate;
    }

    public void setShortterm_rate(String shortterm_rate) {
        this.shortterm_rate = shortterm_rate;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_profit_amount() {
        return total_profit_amount;
    }

    public void setTotal_profit_amount(String total_profit_amount) {
        this.total_profit_amount = total_profit_amount;
    }

    public String getUn_principal_Stringerest() {
        return un_principal_Stringerest;
    }

    public void setUn_principal_Stringerest(String un_principal_Stringerest) {
        this.un_principal_Stringerest = un_principal_Stringerest;
    }

    public String getUnStringerest_amount() {
        return unStringerest_amount;
    }

    public void setUnStringerest_amount(String unStringerest_amount) {
        this.unStringerest_amount = unStringerest_amount;
    }

    /**
     * Another independent string; no relation to avaliable_amount or frozen_amount is checked.
     */
    public String getWithdrawing_amount() {
        return withdrawing_amount;
    }

    public void setWithdrawing_amount(String withdrawing_amount) {
        this.withdrawing_amount = withdrawing_amount;
    }

/**
 * Static nested class, so it can be built without a MarginBean; like its outer class, it does not
 * implement Serializable.
 */
public static class  Day7ProfitListBean{
    /**
     * amount and date are separate lists with no length check. Code that pairs them by index must
     * guard against different sizes; for example, five amounts and seven dates leave two dates
     * with no amount.
     */
    private List<String> amount;
    private List<String> date;

    public List<String> getAmount() {
        return amount;
    }

    /**
     * Stores the caller's list itself, so later changes to that list appear here.
     */
    public void setAmount(List<String> amount) {
        this.amount = amount;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }
}

    /**
     * Although written after the nested class, this pair belongs to MarginBean itself and covers
     * yestoday_total_profit_amount.
     */
    public String getYestoday_total_profit_amount() {
        return yestoday_total_profit_amount;
    }

    public void setYestoday_total_profit_amount(String yestoday_total_profit_amount) {
        this.yestoday_total_profit_amount = yestoday_total_profit_amount;
    }
}
