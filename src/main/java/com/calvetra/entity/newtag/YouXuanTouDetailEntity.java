package com.calvetra.entity.newtag;

/**
 * 标的详情（standardDetail、prederredDetail 的 data[0]）：列表里的字段，加上购买要用的字段。
 * 直投、优选投、月利宝的详情都是这一个类。
 */
public class YouXuanTouDetailEntity extends YouXuanTouEntity {

    private String checkbuytoken;
    private String interest_date;
    private String limit_amount;
    private int pay_method_num;
    private String rate_interest;
    private String transfer_status;
    private String user_type;
    /** 月利宝各期的加息利率 */
    private ZhuanRangQuDetailEntity.MapsBean maps;

    public String getCheckbuytoken() {
        return checkbuytoken;
    }

    public String getInterest_date() {
        return interest_date;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public int getPay_method_num() {
        return pay_method_num;
    }

    public void setPay_method_num(int pay_method_num) {
        this.pay_method_num = pay_method_num;
    }

    public String getRate_interest() {
        return rate_interest;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    public String getUser_type() {
        return user_type;
    }

    public ZhuanRangQuDetailEntity.MapsBean getMaps() {
        return maps;
    }
}
