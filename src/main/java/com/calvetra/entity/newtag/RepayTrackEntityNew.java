/*
 * Repayments already made, as a list under data with code beside it. Each entry holds its
 * settlement time and the principal, interest and coupon interest paid at that time.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 回款记录
 */
public class RepayTrackEntityNew implements Serializable {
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
         * All four values are Strings as sent, so a key that is absent gives null rather than
         * zero, and each value needs parsing before it can be summed.
         */
        private String settlement_time;
        private String principal;
        private String interest;
        private String coupon_interest;

        public String getSettlement_time() {
            return settlement_time;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getInterest() {
            return interest;
        }

        public String getCoupon_interest() {
            return coupon_interest;
        }
    }
}
