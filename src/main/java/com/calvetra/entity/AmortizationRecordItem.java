/*
 * One term of a project's repayment schedule: the total, principal and interest paid back that
 * term, the coupon interest, and the date.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 项目回款情况数据
 */
public class AmortizationRecordItem implements Serializable {
    private static final long serialVersionUID = 5218659137593692613L;

    /**
     * 每期回款总额
     */
    public double amortization_amount;

    /**
     * A String, while amortization_amount is a double; the two are kept apart and never converted
     * into each other here.
     */
    public String amortization_total;

    /**
     * 回款时间
     */
    public String amortization_term_date;

    /**
     * 每期回款本金
     */
    public double amortization_principal;

    /**
     * 每期回款红包利息
     */
    public String amortization_coupon_interest;

    /**
     * 每期回款利息
     */
    public double amortization_amount_interest;

    /**
     * Lists every field by name for logging; String fields are quoted, numbers are printed bare,
     * and a null String shows as null.
     */
    @Override
    public String toString() {
        return "AmortizationRecordItem{" +
                "amortization_amount=" + amortization_amount +
                ", amortization_total='" + amortization_total + '\'' +
                ", amortization_term_date='" + amortization_term_date + '\'' +
                ", amortization_principal=" + amortization_principal +
                ", amortization_coupon_interest='" + amortization_coupon_interest + '\'' +
                ", amortization_amount_interest=" + amortization_amount_interest +
                '}';
    }
}
