/*
 * Holds one transfer record as a plain serializable bean. Every one of its nineteen values,
 * including amounts, rates, times, status and ids, is stored as a String with a matching getter
 * and setter, and toString renders them all. Nothing here parses, validates or derives a value, so
 * callers that add amounts or compare times must parse the strings themselves. They must also
 * handle null, which each field holds until its setter runs.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 转让中的可转回的项目
 */
public class FinancialAttornEntity implements Serializable{
    /**
     * Fixed version id for Java serialization, so streams written earlier can still be read after
     * compatible edits such as adding a field. Changing the number makes those older streams fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 7774770219398890936L;
    /** id */
    private  String id;
    /** 项目名称 */
    private String project_name;
    /** 交易总金额 */
    private String total_amount;
    /** 认购金额 */
    private String tr_amount;
    /** 已回款金额 */
    private String collect_amount;
    /** 投标时间 */
    private  String buy_time;
    /** direct_sell 转让中   direct_buy 转让申请中  collected 已兑付 */
    private String status;
    /** 预期月收益 */
    private String monthly_Contact;
    /** 收益率 */
    private String purchaser_year_interset;
    /** 债权人 */
    private String creditor;
    /** 转让人 */
    private String creditor_sale;
    /** 交易本金（原） */
    private String principal_total_amount;
    /** 转让本金 */
    private String principal_sale_amount;
    /** 到期时间 */
    private String expire_time;
    /**区间收益率*从*/
    private String rate_show_start;
    /**区间收益率*到*/
    private String rate_show_end;
    /**转让人预期年化（回购）收益率*/
    private String seller_year_interset;
    /** 转让项目转让价格 */
    private String price_sale_amount;
    /** 债权id */
    private String buy_exchange_id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTr_amount() {
        return tr_amount;
    }

    public void setTr_amount(String tr_amount) {
        this.tr_amount = tr_amount;
    }

    public String getCollect_amount() {
        return collect_amount;
    }

    public void setCollect_amount(String collect_amount) {
        this.collect_amount = collect_amount;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    /**
     * Returns the raw status text. The values listed in the field comment are not enforced here,
     * so compare with equals and expect other strings or null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMonthly_Contact() {
        return monthly_Contact;
    }

    public void setMonthly_Contact(String monthly_Contact) {
        this.monthly_Contact = monthly_Contact;
    }

    public String getPurchaser_year_interset() {
        return purchaser_year_interset;
    }

    public void setPurchaser_year_interset(String purchaser_year_interset) {
        this.purchaser_year_interset = purchaser_year_interset;
    }

    public String getCreditor() {
        return creditor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor;
    }

    public String getCreditor_sale() {
        return creditor_sale;
    }

    public void setCreditor_sale(
        String creditor_sale) {
        this.creditor_sale = creditor_sale;
    }

    /**
     * Amounts are kept as text, so the exact digits supplied are preserved. new BigDecimal(...)
     * keeps them exact, while parsing to double can round, and both throw on null or non-numeric
     * text.
     */
    public String getPrincipal_total_amount() {
        return principal_total_amount;
    }

    public void setPrincipal_total_amount(String principal_total_amount) {
        this.principal_total_amount = principal_total_amount;
    }

    public String getPrincipal_sale_amount() {
        return principal_sale_amount;
    }

    public void setPrincipal_sale_amount(String principal_sale_amount) {
        this.principal_sale_amount = principal_sale_amount;
    }

    /**
     * Returned exactly as stored, with no date parsing, so its format is whatever the setter
     * received; the same holds for buy_time.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * The start and end of the rate range are two independent strings, and nothing orders them or
     * requires both to be set.
     */
    public String getRate_show_start() {
        return rate_show_start;
    }

    public void setRate_show_start(String rate_show_start) {
        this.rate_show_start = rate_show_start;
    }

    public String getRate_show_end() {
        return rate_show_end;
    }

    public void setRate_show_end(String rate_show_end) {
        this.rate_show_end = rate_show_end;
    }

    public String getSeller_year_interset() {
        return seller_year_interset;
    }

    public void setSeller_year_interset(String seller_year_interset) {
        this.seller_year_interset = seller_year_interset;
    }

    public String getPrice_sale_amount() {
        return price_sale_amount;
    }

    public void setPrice_sale_amount(String price_sale_amount) {
        this.price_sale_amount = price_sale_amount;
    }

    /**
     * Kept apart from getId; the class never compares or links the two identifiers.
     */
    public String getBuy_exchange_id() {
        return buy_exchange_id;
    }

    public void setBuy_exchange_id(String buy_exchange_id) {
        this.buy_exchange_id = buy_exchange_id;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field shows as the word null inside the quotes,
        // e.g. status='null', which looks the same as a field holding that literal text.
        return "FinancialAttornEntity{" +
            "id='" + id + '\'' +
            ", project_name='" + project_name + '\'' +
            ", total_amount='" + total_amount + '\'' +
            ", tr_amount='" + tr_amount + '\'' +
            ", collect_amount='" + collect_amount + '\'' +
            ", buy_time='" + buy_time + '\'' +
            ", status='" + status + '\'' +
            ", monthly_Contact='" + monthly_Contact + '\'' +
            ", purchaser_year_interset='" + purchaser_year_interset + '\'' +
            ", creditor='" + creditor + '\'' +
            ", creditor_sale='" + creditor_sale + '\'' +
            ", principal_total_amount='" + principal_total_amount + '\'' +
            ", principal_sale_amount='" + principal_sale_amount + '\'' +
            ", expire_time='" + expire_time + '\'' +
            ", rate_show_start='" + rate_show_start + '\'' +
            ", rate_show_end='" + rate_show_end + '\'' +
            ", seller_year_interset='" + seller_year_interset + '\'' +
            ", price_sale_amount='" + price_sale_amount + '\'' +
            ", buy_exchange_id='" + buy_exchange_id + '\'' +
            '}';
    }
}
