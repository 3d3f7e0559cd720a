/*
 * Holds the detail record of one listed item as a plain data object: string fields for amounts,
 * rates, remaining term, dates, status codes, links, contract numbers and a token, plus a nested
 * MapsBean of numbered term values. Nothing here parses, validates or computes, so every amount,
 * rate and date stays the text received and callers must convert it. Under Gson, each field binds
 * to the JSON key spelled like the field, while MapsBean uses @SerializedName to bind the numeric
 * keys "1" to "12". Both classes implement Serializable, and each has a toString that dumps its
 * fields for logging.
 */
package com.calvetra.entity.newtag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 转让区详情实体类
 */

public class ZhuanRangQuDetailEntity implements Serializable {

    /**
     * 标的id
     */
    private String project_id;
    /**
     * Carries no note, unlike short_name below; the two fields are stored independently and
     * nothing here ties one to the other.
     */
    private String name;
    /**原产品id*/
    private String original_id;
    /**产品类型:1供应链 2专享 3普通 4转让*/
    private String origina_type;
    /**产品名字*/
    private String short_name;
    /**
     * Principal total and price total are separate strings, so any comparison or difference
     * between them has to be done by the caller after parsing both.
     */
    private String principal_total_amount;
    private String price_total_amount;
    /**购买者年化利率*/
    private String purchaser_year_interset;
    /**剩余月份*/
    private String left_time_months;
    /**剩余天数*/
    private String left_time_days;
    /**已售进度: 如42%*/
    private String sale_complete_schedule;
    /**实际出让本金*/
    private String principal_left_amount;
    /**转让未收本金*/
    private String principal_uncollected;
    /**转让未收款利息*/
    private String interset_uncollected;
    /**
     * Start and end of a rate pair, both raw text; no ordering between the two is enforced here.
     */
    private String rate_show_start;
    private String rate_show_end;
    /**还款方式*/
    private String pay_method_name;
    /**最终还款日*/
    private String repay_lasttime;
    /**到期时间*/
    private String expire_time;
    /**标的H5地址*/
    private String detail_url;
    /**标状态*/
    private String display_status;
    /**标状态*/
    private String target_status;
    /**目标原利率*/
    private String rate_interest;
    /**完成原投资确认时间*/
    private String comfirm_time;
    /**协议内容*/
    private String agreement_link;
    /**售罄时间*/
    private String soldout_time;

    /**
     * 原项目期限
     */
    private String period;
    /**
     * 原项目期限：天
     */
    private String period_day;
    /**
     * 原项目期限详细
     */
    private MapsBean maps;
    /**
     * 相对于出让表示的是原父项目转让的时间。
     */
    private String creditor_on_sale_date;

    /**
     * 转让协议编号
     */
    private List<String> contract_serial_number;

    /**
     * 支付凭证
     */
    private String checkbuytoken;

    /**
     * 年化预期收益
     */
    private String total_interest;

    /**
     * 转让后的总金额(购买者的总价)
     */
    private String total_sales_price;

    /**
     * Returned as the unparsed string; under Gson a key missing from the response leaves this
     * null, so parse with a null check.
     */
    public String getTotal_interest() {
        return total_interest;
    }

    public void setTotal_interest(String total_interest) {
        this.total_interest = total_interest;
    }

    public String getTotal_sales_price() {
        return total_sales_price;
    }

    public void setTotal_sales_price(String total_sales_price) {
        this.total_sales_price = total_sales_price;
    }

    public String getCheckbuytoken() {
        return checkbuytoken;
    }

    public void setCheckbuytoken(String checkbuytoken) {
        this.checkbuytoken = checkbuytoken;
    }

    /**
     * Like repay_lasttime, comfirm_time, soldout_time and creditor_on_sale_date, this date stays
     * the raw string received, and no format is checked here.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this entity and in toString.
     */
    public List<String> getContract_serial_number() {
        return contract_serial_number;
    }

    /**
     * Stores the given reference as is. Java serialization of the entity then works only if the
     * runtime list is serializable, as the ArrayList that Gson builds for a List field is.
     */
    public void setContract_serial_number(List<String> contract_serial_number) {
        this.contract_serial_number = contract_serial_number;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    /**
     * The type code is text, so compare it with equals against "1" to "4" rather than as a number;
     * unknown or null codes are passed through untouched.
     */
    public String getOrigina_type() {
        return origina_type;
    }

    public void setOrigina_type(String origina_type) {
        this.origina_type = origina_type;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getPrincipal_total_amount() {
        return principal_total_amount;
    }

    public void setPrincipal_total_amount(String principal_total_amount) {
        this.principal_total_amount = principal_total_amount;
    }

    public String getPrice_total_amount() {
        return price_total_amount;
    }

    public void setPrice_total_amount(String price_total_amount) {
        this.price_total_amount = price_total_amount;
    }

    /**
     * Gson binds this field to the JSON key spelled exactly "purchaser_year_interset", so
     * correcting the spelling of this field, origina_type or comfirm_time would stop them being
     * filled.
     */
    public String getPurchaser_year_interset() {
        return purchaser_year_interset;
    }

    public void setPurchaser_year_interset(String purchaser_year_interset) {
        this.purchaser_year_interset = purchaser_year_interset;
    }

    /**
     * Months and days remaining are kept as two separate strings, and nothing here combines them
     * into a single term.
     */
    public String getLeft_time_months() {
        return left_time_months;
    }

    public void setLeft_time_months(String left_time_months) {
        this.left_time_months = left_time_months;
    }

    public String getLeft_time_days() {
        return left_time_days;
    }

    public void setLeft_time_days(String left_time_days) {
        this.left_time_days = left_time_days;
    }

    /**
     * Per the field note the value carries its percent sign, e.g. "42%", so strip the "%" before
     * parsing: "42%" becomes 42, which is 0.42 of the total.
     */
    public String getSale_complete_schedule() {
        return sale_complete_schedule;
    }

    public void setSale_complete_schedule(String sale_complete_schedule) {
        this.sale_complete_schedule = sale_complete_schedule;
    }

    public String getPrincipal_left_amount() {
        return principal_left_amount;
    }

    public void setPrincipal_left_amount(String principal_left_amount) {
        this.principal_left_amount = principal_left_amount;
    }

    public String getPrincipal_uncollected() {
        return principal_uncollected;
    }

    public void setPrincipal_uncollected(String principal_uncollected) {
        this.principal_uncollected = principal_uncollected;
    }

    public String getInterset_uncollected() {
        return interset_uncollected;
    }

    public void setInterset_uncollected(String interset_uncollected) {
        this.interset_uncollected = interset_uncollected;
    }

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

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    /**
     * display_status and target_status are two independent status fields; neither is derived from
     * the other here, so check which one a given screen expects.
     */
    public String getDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public String getTarget_status() {
        return target_status;
    }

    public void setTarget_status(String target_status) {
        this.target_status = target_status;
    }

    public String getRate_interest() {
        return rate_interest;
    }

    public void setRate_interest(String rate_interest) {
        this.rate_interest = rate_interest;
    }

    public String getComfirm_time() {
        return comfirm_time;
    }

    public void setComfirm_time(String comfirm_time) {
        this.comfirm_time = comfirm_time;
    }

    public String getAgreement_link() {
        return agreement_link;
    }

    public void setAgreement_link(String agreement_link) {
        this.agreement_link = agreement_link;
    }

    public String getSoldout_time() {
        return soldout_time;
    }

    public void setSoldout_time(String soldout_time) {
        this.soldout_time = soldout_time;
    }

    /**
     * The original term is held three ways (this text, period_day, and the numbered values in
     * maps), and nothing here keeps them consistent with each other.
     */
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_day() {
        return period_day;
    }

    public void setPeriod_day(String period_day) {
        this.period_day = period_day;
    }

    /**
     * May be null when the response has no maps object, so check before reading any value from it.
     */
    public MapsBean getMaps() {
        return maps;
    }

    public void setMaps(MapsBean maps) {
        this.maps = maps;
    }

    public String getCreditor_on_sale_date() {
        return creditor_on_sale_date;
    }

    public void setCreditor_on_sale_date(String creditor_on_sale_date) {
        this.creditor_on_sale_date = creditor_on_sale_date;
    }


    public static class MapsBean implements Serializable {
        /**
         * 月
         */
        @SerializedName("1")
        private double value1;
        /**
         * 天
         */
        @SerializedName("2")
        private double value2;
        /**
         * Keys 3 to 5 carry no note; like the others they default to 0.0 when absent.
         */
        @SerializedName("3")
        private double value3;

        @SerializedName("4")
        private double value4;
        @SerializedName("5")
        private double value5;
        /**
         * 收益期
         */
        @SerializedName("6")
        private double value6;

        /** 月利宝最长有 12 期 */
        @SerializedName("7")
        private double value7;
        /**
         * The binding rests on the annotation string, not on the field name. Renaming value8 to
         * value12 keeps them working, but editing a "8" to "12" string would read a different key.
         */
        @SerializedName("8")
        private double value8;
        @SerializedName("9")
        private double value9;
        @SerializedName("10")
        private double value10;
        @SerializedName("11")
        private double value11;
        @SerializedName("12")
        private double value12;

        /**
         * Returns the primitive value, so there is no null case; key "1" holds the month figure
         * per the field note.
         */
        public double getValue1() {
            return value1;
        }

        public void setValue1(double value1) {
            this.value1 = value1;
        }

        public double getValue2() {
            return value2;
        }

        public void setValue2(double value2) {
            this.value2 = value2;
        }

        public double getValue3() {
            return value3;
        }

        public void setValue3(double value3) {
            this.value3 = value3;
        }

        public double getValue4() {
            return value4;
        }

        public void setValue4(double value4) {
            this.value4 = value4;
        }

        public double getValue5() {
            return value5;
        }

        public void setValue5(double value5) {
            this.value5 = value5;
        }

        public double getValue6() {
            return value6;
        }

        public void setValue6(double value6) {
            this.value6 = value6;
        }

        /**
         * value7 to value12 have getters but no setters, so only reflective deserialization or
         * code inside this class can fill them.
         */
        public double getValue7() {
            return value7;
        }

        public double getValue8() {
            return value8;
        }

        public double getValue9() {
            return value9;
        }

        public double getValue10() {
            return value10;
        }

        public double getValue11() {
            return value11;
        }

        public double getValue12() {
            return value12;
        }

        @Override
        public String toString() {
            // Lists value1 to value6 only, so key values 7 to 12 never appear in this output or in
            // the outer entity's toString.
            return "MapsBean{" +
                    "value1=" + value1 +
                    ", value2=" + value2 +
                    ", value3=" + value3 +
                    ", value4=" + value4 +
                    ", value5=" + value5 +
                    ", value6=" + value6 +
                    '}';
        }

    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a missing value prints as 'null'. maps
        // delegates to MapsBean.toString, and the contract list prints in List form such as [a,
        // b].
        return "ZhuanRangQuDetailEntity{" +
                "project_id='" + project_id + '\'' +
                ", name='" + name + '\'' +
                ", original_id='" + original_id + '\'' +
                ", origina_type='" + origina_type + '\'' +
                ", short_name='" + short_name + '\'' +
                ", principal_total_amount='" + principal_total_amount + '\'' +
                ", price_total_amount='" + price_total_amount + '\'' +
                ", purchaser_year_interset='" + purchaser_year_interset + '\'' +
                ", left_time_months='" + left_time_months + '\'' +
                ", left_time_days='" + left_time_days + '\'' +
                ", sale_complete_schedule='" + sale_complete_schedule + '\'' +
                ", principal_left_amount='" + principal_left_amount + '\'' +
                ", principal_uncollected='" + principal_uncollected + '\'' +
                ", interset_uncollected='" + interset_uncollected + '\'' +
                ", rate_show_start='" + rate_show_start + '\'' +
                ", rate_show_end='" + rate_show_end + '\'' +
                ", pay_method_name='" + pay_method_name + '\'' +
                ", repay_lasttime='" + repay_lasttime + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", display_status='" + display_status + '\'' +
                ", target_status='" + target_status + '\'' +
                ", rate_interest='" + rate_interest + '\'' +
                ", comfirm_time='" + comfirm_time + '\'' +
                ", agreement_link='" + agreement_link + '\'' +
                ", soldout_time='" + soldout_time + '\'' +
                ", period='" + period + '\'' +
                ", period_day='" + period_day + '\'' +
                ", maps=" + maps +
                ", creditor_on_sale_date='" + creditor_on_sale_date + '\'' +
                ", contract_serial_number=" + contract_serial_number +
                ", checkbuytoken='" + checkbuytoken + '\'' +
                ", total_interest='" + total_interest + '\'' +
                ", total_sales_price='" + total_sales_price + '\'' +
                '}';
    }
}
