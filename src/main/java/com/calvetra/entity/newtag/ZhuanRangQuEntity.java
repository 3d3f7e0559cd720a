/*
 * Holds one row of a listing shown as a list, and is marked with xUtils @Table so rows can be
 * stored in the local table named ZhuanRangQuEntity. Every value is a string as received, except
 * the long _id and the nested RemainingTimeBean. The display_status code controls how the
 * remaining-time fields read: the constant gives the on-sale code "10", while the nested bean's
 * month means something different under status "5". Nothing here parses amounts or percentages.
 */
package com.calvetra.entity.newtag;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 转让区列表的实体类bean
 */
@Table(name = "ZhuanRangQuEntity")
public class ZhuanRangQuEntity implements Serializable{

    /**正在售卖*/
    public static final String ZHENG_ZAI_SHOU_MAI = "10";
    /**
     * xUtils maps this field to the table column "_id". Being a primitive long, it holds 0 until a
     * value is set.
     */
    @Column(column = "_id")
    private long _id;//主键
    /**原标的id*/
    private String project_id;
    /**产品简称*/
    private String short_name;
    /**购买者年化利率，如12.5%*/
    private String purchaser_year_interset;
    /**已预定进度*/
    private String ordered_percent;
    /**模块上方分割线显示*/
    private String showFenGeXian;
    /**转让原利率*/
    private String rate_end;
    /**原本金总额，如：2000元起投*/
    private String principal_total_amount;
    /**转让出去部分本金，如：11,100.00*/
    private String principal_sale_amount;
    /**实际出让本金*/
    private String principal_left_amount;
    /**产品类型:1供应链 2专享 3普通 4转让*/
    private String origina_type;
    /**标的状态*/
    private String target_status;
    /**标状态：5表示已收满（转让抢购中）、10表示转让中*/
    private String display_status;
    /**还款方式名称*/
    private String pay_method;
    /**剩余期限，如1月*/
    private String remainMonth;
    /**剩余期限，如1天*/
    private String remainDays;
    /**	标的H5地址*/
    private String detail_url;
    /**投资剩余时间*/
    private RemainingTimeBean remaining_time;

    /**
     * remainDays and remainMonth are stored apart from remaining_time; nothing here keeps the two
     * forms in step, so use the one the caller's data actually fills.
     */
    public String getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public String getRemainMonth() {
        return remainMonth;
    }

    public void setRemainMonth(String remainMonth) {
        this.remainMonth = remainMonth;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Held as a String rather than a boolean, and no value of it is interpreted in this class.
     */
    public String getShowFenGeXian() {
        return showFenGeXian;
    }

    public void setShowFenGeXian(String showFenGeXian) {
        this.showFenGeXian = showFenGeXian;
    }

    public String getOrigina_type() {
        return origina_type;
    }

    public void setOrigina_type(String origina_type) {
        this.origina_type = origina_type;
    }

    public String getTarget_status() {
        return target_status;
    }

    public void setTarget_status(String target_status) {
        this.target_status = target_status;
    }

    public String getOrdered_percent() {
        return ordered_percent;
    }

    public void setOrdered_percent(String ordered_percent) {
        this.ordered_percent = ordered_percent;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    /**
     * Per the note the rate text includes the percent sign, e.g. "12.5%", so strip it before
     * parsing to get 12.5.
     */
    public String getPurchaser_year_interset() {
        return purchaser_year_interset;
    }

    public void setPurchaser_year_interset(String purchaser_year_interset) {
        this.purchaser_year_interset = purchaser_year_interset;
    }

    public String getRate_end() {
        return rate_end;
    }

    public void setRate_end(String rate_end) {
        this.rate_end = rate_end;
    }

    public String getPrincipal_total_amount() {
        return principal_total_amount;
    }

    public void setPrincipal_total_amount(String principal_total_amount) {
        this.principal_total_amount = principal_total_amount;
    }

    /**
     * Amounts may carry grouping commas, as in the note's "11,100.00", so remove them before
     * numeric parsing: "11,100.00" becomes 11100.00.
     */
    public String getPrincipal_sale_amount() {
        return principal_sale_amount;
    }

    public void setPrincipal_sale_amount(String principal_sale_amount) {
        this.principal_sale_amount = principal_sale_amount;
    }

    public String getPrincipal_left_amount() {
        return principal_left_amount;
    }

    public void setPrincipal_left_amount(String principal_left_amount) {
        this.principal_left_amount = principal_left_amount;
    }

    /**
     * Compare with ZHENG_ZAI_SHOU_MAI using equals, since both are strings. Per the field note,
     * "10" marks an item in transfer and "5" one that is fully subscribed.
     */
    public String getDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }


    public RemainingTimeBean getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(RemainingTimeBean remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * The meaning of month depends on the enclosing entity's display_status. Under "5" it holds
     * the days between expiry and now, e.g. "4"; under "10" it holds the months remaining, and
     * only then is days filled. Read display_status first before showing either value.
     */
    public static class RemainingTimeBean implements Serializable{
        /**
         * display_status = 5时，为返回到期时间与当前时间的相隔天数，如：4（天）
         * <br/>display_status = 10时，为剩余投资期限的月数
         */
        private String month;
        /**
         * display_status = 10时有返回。
         * <br/>剩余多少天
         */
        private String days;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
