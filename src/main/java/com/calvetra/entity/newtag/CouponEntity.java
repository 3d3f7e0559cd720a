/*
 * Popup-coupon response: int code, an is_pop string, and a data list of DataBean coupons with
 * amount, rate, type, item_type, expiry, limit text, max_amount, platform and is_new. is_pop is
 * text, so callers compare its string, while is_new is a real boolean. Unset fields are null, 0 or
 * false.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 登录后弹出的新红包（dialogCoupon）
 */
public class CouponEntity implements Serializable {
    private int code;
    private String is_pop;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getIs_pop() {
        return is_pop;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String amount;
        private String rate;
        private String type;
        /**
         * An int, unlike the string type beside it, so each field is compared in its own form.
         */
        private int item_type;
        private String effective_end;
        private String limit_desc;
        private String max_amount;
        private String platform;
        private boolean is_new;

        public String getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }

        public String getType() {
            return type;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getEffective_end() {
            return effective_end;
        }

        public String getLimit_desc() {
            return limit_desc;
        }

        public String getMax_amount() {
            return max_amount;
        }

        public String getPlatform() {
            return platform;
        }

        /**
         * The getter is named isIs_new to follow the boolean field is_new.
         */
        public boolean isIs_new() {
            return is_new;
        }
    }
}
