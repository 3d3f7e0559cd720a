/*
 * Describes one project as a bean of String fields plus a long _id, which xUtils annotations map
 * to the database table YouXuanTouEntity. Four String constants give target_state codes to compare
 * against. Every instance field has a plain getter and setter pair, and there are no checks or
 * derived values.
 */
package com.calvetra.entity.newtag;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * xUtils takes the table name from this annotation rather than from the class name, so changing
 * the string points the bean at a different table.
 */
@Table(name = "YouXuanTouEntity")
public class YouXuanTouEntity implements Serializable {

    /**
     * The codes are Strings, not ints, so a state check must use equals. For example,
     * STATE_LI_JI_QIANG_GOU.equals(entity.getTarget_state()) returns false rather than throwing
     * when the state is null.
     */
    public final static String STATE_MAN_BIAO_SHENG_HE = "2";
    public final static String STATE_LI_JI_QIANG_GOU = "1";
    public final static String STATE_HUAN_KUAN_ZHONG = "4";
    public final static String STATE_YI_WAN_CHENG = "5";

    private String project_id;
    private String name;
    private String type;
    private String rate_end;
    /**
     * Stored as a String code to match against the STATE_ constants above; it stays null when
     * never set.
     */
    private String target_state;      //标的状态1.投标中，2.满标待审核，3募集失败4, 还款中，5，以完成
    private String app_exclusive;
    private String novice_exclusive;
    private String short_name;
    private String expected_earning_rate;
    private String additional;
    private String activity_rate;
    private String activity_name;
    /**
     * The amount and percent fields are Strings, so any sum or comparison needs parsing:
     * Integer.parseInt("50") gives 50, while a decimal such as "50.5" makes parseInt throw
     * NumberFormatException.
     */
    private String total_amount;
    private String ordered_amount;
    private String remain_amount;
    private String ordered_percent;

    private String end_time;
    private String limit_per_user;

    private String pay_method;

    private String detail_url;

    /**
     * scatter_type is the one field this class and ZhiTouXiangMuEntity have that YueLiBaoEntity
     * lacks; the three beans otherwise hold the same fields.
     */
    private String scatter_type;
    private String period;
    private String period_day;

    /**
     * The annotation has xUtils store this field in the _id column; as a primitive long it is 0
     * until set or loaded.
     */
    @Column(column = "_id")
    private long _id;
    private String warrant_company;
    /**
     * showFenGeXian is a String too, so any test on it compares text rather than a boolean.
     */
    private String showFenGeXian;


    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getShowFenGeXian() {
        return showFenGeXian;
    }

    public void setShowFenGeXian(String showFenGeXian) {
        this.showFenGeXian = showFenGeXian;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getScatter_type() {
        return scatter_type;
    }

    public void setScatter_type(String scatter_type) {
        this.scatter_type = scatter_type;
    }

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
     * Returns the raw code with no check, so values outside the four constants, or null, pass
     * through unchanged.
     */
    public String getTarget_state() {
        return target_state;
    }

    public void setTarget_state(String target_state) {
        this.target_state = target_state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApp_exclusive() {
        return app_exclusive;
    }

    public void setApp_exclusive(String app_exclusive) {
        this.app_exclusive = app_exclusive;
    }

    public String getNovice_exclusive() {
        return novice_exclusive;
    }

    public void setNovice_exclusive(String novice_exclusive) {
        this.novice_exclusive = novice_exclusive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getExpected_earning_rate() {
        return expected_earning_rate;
    }

    public void setExpected_earning_rate(String expected_earning_rate) {
        this.expected_earning_rate = expected_earning_rate;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getRate_end() {
        return rate_end;
    }

    public void setRate_end(String rate_end) {
        this.rate_end = rate_end;
    }

    public String getActivity_rate() {
        return activity_rate;
    }

    public void setActivity_rate(String activity_rate) {
        this.activity_rate = activity_rate;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getOrdered_amount() {
        return ordered_amount;
    }

    public void setOrdered_amount(String ordered_amount) {
        this.ordered_amount = ordered_amount;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getOrdered_percent() {
        return ordered_percent;
    }

    public void setOrdered_percent(String ordered_percent) {
        this.ordered_percent = ordered_percent;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLimit_per_user() {
        return limit_per_user;
    }

    public void setLimit_per_user(String limit_per_user) {
        this.limit_per_user = limit_per_user;
    }

    /**
     * display_status is declared at the bottom of the class; its accessors work the same wherever
     * the field sits.
     */
    public String getDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public String getWarrant_company() {
        return warrant_company;
    }

    public void setWarrant_company(String warrant_company) {
        this.warrant_company = warrant_company;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    private String display_status;

}
