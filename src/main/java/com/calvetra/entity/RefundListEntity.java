package com.calvetra.entity;

import java.io.Serializable;

/**
 * 我的还款列表实体
 *
 */
public class RefundListEntity implements Serializable {

    /**
     * buy_id : 225605
     * amount : 2274
     * total_interest : 4.5
     * settlement_time : 1471507200
     * interest : 0
     * term_total : 4
     * penal_interest : 0
     * user_amortization_id : 609
     * coupon_interest : 0
     * product_id : 570998
     * product_amortization_id : 2004270
     * increase : 0
     * term : 3
     * settled : 已还款
     * term_date : 2016-08-18 00:00:00
     * principal : 2274
     * plus_interest : 4.5
     */

    //本期还款金额
    public double amount;
    //购买ID
    public int buy_id;
    //加息卷加息金额
    public double plus_interest;
    //还款日期时间戳
    public String settlement_time;
    //收益加息
    public double increase;
    // 待收利息
    public double interest;

    public double coupon_interest;

    /**
     * term and term_total are Strings, so they must be parsed before comparing; for example, term
     * 3 of term_total 4 is not the last term.
     */
    public String term_total;
    //罚息
    public double penal_interest;
    public String user_amortization_id;

    public double total_interest;
    public int product_id;
    public String product_amortization_id;
    /**
     * settlement_status and product_name do not appear in the sample above, so they stay null
     * unless set.
     */
    public String settlement_status;
    public String term;
    public String settled;
    public String product_name;
    public String term_date;
    public double principal;

}
