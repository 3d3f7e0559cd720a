/*
 * The repayment plan is a list under data, with one DataBean per term and code beside it. The date
 * and the amounts are Strings as sent, so any arithmetic has to parse them first.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 回款计划
 */
public class RepayPlanEntityNew implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each term carries its date and, separately, its principal, interest and coupon interest.
         * A part the server leaves out reads null, not "0".
         */
        private String amortization_term_date;
        private String amortization_principal;
        private String amortization_amount_interest;
        private String amortization_coupon_interest;

        public String getAmortization_term_date() {
            return amortization_term_date;
        }

        public String getAmortization_principal() {
            return amortization_principal;
        }

        public String getAmortization_amount_interest() {
            return amortization_amount_interest;
        }

        public String getAmortization_coupon_interest() {
            return amortization_coupon_interest;
        }
    }
}
