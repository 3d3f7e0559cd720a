/*
 * Holds one product entry of a home-page list as a plain mutable bean: each private field is
 * reached through a matching getter and setter, and toString renders all twenty-five fields in
 * declaration order. No method validates, derives or cross-checks a value, so whatever a caller
 * sets is exactly what is read back. The class is Serializable but declares no serialVersionUID,
 * so Java computes one from the class shape; adding, removing or retyping a field makes instances
 * serialized before the change unreadable.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 首页产品列表项目实体
 *
 */
public class HomeProductInfo implements Serializable {
    /**
     * The String fields start as null and stay null until set, and the getters return them
     * unchanged, so callers must handle null. The accessors are named after the snake_case fields,
     * so renaming a field also changes the key that any mapper binding by field or property name
     * would use.
     */
    private String project_id;//项目id
    private String scatter_type;
    private String period;//期限
    private String period_day;//期限单位
    private String target_state;//预告期状态
    private String type;
    private String app_exclusive;//是否APP专享
    private String golden_type;
    /**
     * recommended and sort_order are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from an explicitly stored 0.
     */
    private int recommended;//是否为推荐标
    private int sort_order;//排列序号
    private String name;//名称
    private String short_name;//简称
    /**
     * The four rate fields are independent doubles. Nothing here adds additional, rate_end and
     * activity_rate into expected_earning_rate, so each one has to be set on its own, and any that
     * are unset read as 0.0.
     */
    private double expected_earning_rate;//预期年收益率
    private double additional;  //附加收益率
    private double rate_end;   //标准收益率
    private double activity_rate;  //活动收益率
    private String activity_name;  //活动收益率说明
    /**
     * The three amounts are stored as given, and no relation between them is enforced; for
     * example, a total of 100000.0, an ordered amount of 40000.0 and a remaining amount of 0.0 are
     * accepted together. As doubles they carry binary rounding, so 0.1 + 0.2 gives
     * 0.30000000000000004, and sums meant for display need rounding.
     */
    private double total_amount;//产品总规模
    private double ordered_amount;//已预约金额
    private double remain_amount;//可预约金额
    private int status;//状态
    /**
     * ordered_percent is a String and is not computed from ordered_amount and total_amount, so its
     * format is whatever the setter received.
     */
    private String ordered_percent;//已预约百分比
    private String pay_method;//付息方式
    private String end_time;//截止时间
    private String detail_url;//详情连接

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

    public String getGolden_type() {
        return golden_type;
    }

    public void setGolden_type(String golden_type) {
        this.golden_type = golden_type;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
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

    public double getExpected_earning_rate() {
        return expected_earning_rate;
    }

    public void setExpected_earning_rate(double expected_earning_rate) {
        this.expected_earning_rate = expected_earning_rate;
    }

    public double getAdditional() {
        return additional;
    }

    public void setAdditional(double additional) {
        this.additional = additional;
    }

    public double getRate_end() {
        return rate_end;
    }

    public void setRate_end(double rate_end) {
        this.rate_end = rate_end;
    }

    public double getActivity_rate() {
        return activity_rate;
    }

    public void setActivity_rate(double activity_rate) {
        this.activity_rate = activity_rate;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getOrdered_amount() {
        return ordered_amount;
    }

    public void setOrdered_amount(double ordered_amount) {
        this.ordered_amount = ordered_amount;
    }

    public double getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(double remain_amount) {
        this.remain_amount = remain_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrdered_percent() {
        return ordered_percent;
    }

    public void setOrdered_percent(String ordered_percent) {
        this.ordered_percent = ordered_percent;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not, and a null String prints
        // as 'null'. Doubles go through Double.toString, so a total_amount of 10000000 prints as
        // 1.0E7 while 0.5 prints as 0.5. No equals or hashCode is defined, so two instances
        // holding the same values are still unequal.
        return "HomeProductInfo{" +
                "project_id='" + project_id + '\'' +
                ", scatter_type='" + scatter_type + '\'' +
                ", period='" + period + '\'' +
                ", period_day='" + period_day + '\'' +
                ", target_state='" + target_state + '\'' +
                ", type='" + type + '\'' +
                ", app_exclusive='" + app_exclusive + '\'' +
                ", golden_type='" + golden_type + '\'' +
                ", recommended=" + recommended +
                ", sort_order=" + sort_order +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", expected_earning_rate=" + expected_earning_rate +
                ", additional=" + additional +
                ", rate_end=" + rate_end +
                ", activity_rate=" + activity_rate +
                ", activity_name='" + activity_name + '\'' +
                ", total_amount=" + total_amount +
                ", ordered_amount=" + ordered_amount +
                ", remain_amount=" + remain_amount +
                ", status=" + status +
                ", ordered_percent='" + ordered_percent + '\'' +
                ", pay_method='" + pay_method + '\'' +
                ", end_time='" + end_time + '\'' +
                ", detail_url='" + detail_url + '\'' +
                '}';
    }
}
