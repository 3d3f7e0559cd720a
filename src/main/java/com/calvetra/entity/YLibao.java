/*
 * Describes one investment product: name and links, term in months and days, type and app flags,
 * four rate parts, amounts and progress, status text and a nested maps object. It is persisted as
 * a row of the YLibao table through xUtils annotations, keyed by a private local _id, and passed
 * whole as a Serializable. Every field is private behind getters and setters that store and return
 * values unchanged, so values such as rate_interest or remain_amount are only as current as their
 * last set call.
 */
package com.calvetra.entity;

import com.calvetra.entity.newtag.ZhuanRangQuDetailEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it.
 */
@Table(name = "YLibao")
public class YLibao implements Serializable {
    /**
     * This local key is distinct from target_id; toString prints it first.
     */
    @Column(column = "_id")
    private long _id;
    /**
     * 自己的数据库自增id
     *
     * @return
     */

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    private String short_name;    //包含第一个字母,一般命名英文字母+_month+20%
    private String detail_url;    //直接跳原域名产品界面
    private String target_id;
    private int period;             //期限月份
    /**
     * Kept as text while period is an int; neither is derived from the other, so both can be set
     * independently.
     */
    private String period_day;     //期限天数
    private int type;               //产品类型 0老的易利宝 1新的优选投标宝
    /**
     * The three app flags are ints rather than booleans, so any value is stored as given and the
     * caller decides which counts as on.
     */
    private int is_app_exclusive;   //是不是APP专享
    private int is_app_tao;         //是不是APP淘
    private int is_app_new;         //是不是APP新产品
    private String name;            //产品名称
    private double expected_earning_rate;    //产品基准利率
    private double additional;      //假加息  是加到产品基准利率上的
    private double rate_end;        //假加息  是加到产品基准利率上的
    private double activity_rate;   //活动利率,产品利率需要根据规则的，基准利率加上假加息，最后再加上换成利率.也就是expected_earning_rate+additional+rate_end+activity_rate
    private String activity_name;   //活动名称,activity_rate和activity_name一起显示
    private double total_amount;    //总投标金额  显示形式是:￥1,000.00 两位小数,千位符是逗号
    private double ordered_amount;  //目前已投标额
    private int limit_per_user;     //名额
    private double remain_amount;   //剩余投标金额   显示形式是:￥1,000.00 两位小数,千位符是逗号

    private String display_status;  //显示状态 非常重要的字段，请按照按钮显示来，像DYC等都属于按钮状态，另做处理
    private String ordered_percent; //进度条百分比
    private String warrant_company; //担保公司名称
    private String pay_method;      //支付方式
    private String remaining_time;  //产品创建剩余时间，也就是该产品创建剩余时间毫秒单位
    /**
     * Reuses the MapsBean type nested in ZhuanRangQuDetailEntity and is null until set; toString
     * prints it through that type's own toString.
     */
    private ZhuanRangQuDetailEntity.MapsBean maps; //最后公布
    private double rate_interest;   //利息  就是ordered_amount*expected_earning_rate

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriod_day(String period_day) {
        this.period_day = period_day;
    }

    /**
     * Stores the code unchecked, so a value other than 0 or 1 reaches any code that branches on
     * type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setIs_app_exclusive(int is_app_exclusive) {
        this.is_app_exclusive = is_app_exclusive;
    }

    public void setIs_app_tao(int is_app_tao) {
        this.is_app_tao = is_app_tao;
    }

    public void setIs_app_new(int is_app_new) {
        this.is_app_new = is_app_new;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExpected_earning_rate(double expected_earning_rate) {
        this.expected_earning_rate = expected_earning_rate;
    }

    public void setAdditional(double additional) {
        this.additional = additional;
    }

    public void setRate_end(double rate_end) {
        this.rate_end = rate_end;
    }

    public void setActivity_rate(double activity_rate) {
        this.activity_rate = activity_rate;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Does not update ordered_percent, remain_amount or rate_interest; each has its own setter and
     * keeps its old value until that setter is called.
     */
    public void setOrdered_amount(double ordered_amount) {
        this.ordered_amount = ordered_amount;
    }

    public void setLimit_per_user(int limit_per_user) {
        this.limit_per_user = limit_per_user;
    }

    /**
     * Set independently of total_amount and ordered_amount, so with 1000 total and 300 ordered the
     * field holds whatever was last set, not necessarily 700.
     */
    public void setRemain_amount(double remain_amount) {
        this.remain_amount = remain_amount;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    /**
     * The percentage arrives as text for the progress bar; it is not computed here from
     * ordered_amount over total_amount.
     */
    public void setOrdered_percent(String ordered_percent) {
        this.ordered_percent = ordered_percent;
    }

    public void setWarrant_company(String warrant_company) {
        this.warrant_company = warrant_company;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * Kept as a string even though it holds a time span, so any countdown parses it first.
     */
    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setMaps(ZhuanRangQuDetailEntity.MapsBean maps) {
        this.maps = maps;
    }

    /**
     * Stored as given; nothing recomputes it from ordered_amount and expected_earning_rate, so it
     * can disagree with them until set again.
     */
    public void setRate_interest(double rate_interest) {
        this.rate_interest = rate_interest;
    }

    public String getTarget_id() {
        return target_id;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriod_day() {
        return period_day;
    }

    public int getType() {
        return type;
    }

    public int getIs_app_exclusive() {
        return is_app_exclusive;
    }

    public int getIs_app_tao() {
        return is_app_tao;
    }

    public int getIs_app_new() {
        return is_app_new;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the base rate alone; no method in this class adds additional, rate_end or
     * activity_rate to it.
     */
    public double getExpected_earning_rate() {
        return expected_earning_rate;
    }

    public double getAdditional() {
        return additional;
    }

    public double getRate_end() {
        return rate_end;
    }

    /**
     * Set separately from activity_name, so a rate can exist with a null name or the other way
     * round.
     */
    public double getActivity_rate() {
        return activity_rate;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public double getOrdered_amount() {
        return ordered_amount;
    }

    public int getLimit_per_user() {
        return limit_per_user;
    }

    public double getRemain_amount() {
        return remain_amount;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public String getOrdered_percent() {
        return ordered_percent;
    }

    public String getWarrant_company() {
        return warrant_company;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    /**
     * Returns the same MapsBean instance that was set, not a copy, so changes made to it show
     * through here.
     */
    public ZhuanRangQuDetailEntity.MapsBean getMaps() {
        return maps;
    }

    public double getRate_interest() {
        return rate_interest;
    }

    /**
     * Prints every field including _id and maps, with short_name and detail_url placed last rather
     * than in declaration order.
     */
    @Override
    public String toString() {
        return "YLibao{" +
                "_id=" + _id +
                ", target_id='" + target_id + '\'' +
                ", period=" + period +
                ", period_day='" + period_day + '\'' +
                ", type=" + type +
                ", is_app_exclusive=" + is_app_exclusive +
                ", is_app_tao=" + is_app_tao +
                ", is_app_new=" + is_app_new +
                ", name='" + name + '\'' +
                ", expected_earning_rate=" + expected_earning_rate +
                ", additional=" + additional +
                ", rate_end=" + rate_end +
                ", activity_rate=" + activity_rate +
                ", activity_name='" + activity_name + '\'' +
                ", total_amount=" + total_amount +
                ", ordered_amount=" + ordered_amount +
                ", limit_per_user=" + limit_per_user +
                ", remain_amount=" + remain_amount +
                ", display_status='" + display_status + '\'' +
                ", ordered_percent='" + ordered_percent + '\'' +
                ", warrant_company='" + warrant_company + '\'' +
                ", pay_method='" + pay_method + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", short_name='" + short_name + '\'' +
                ", maps=" + maps +
                ", rate_interest=" + rate_interest +
                '}';
    }
}
