/*
 * Coupon-list response: an int code and a list of CouponData. Each entry carries both amount and
 * rate, and readers branch on type and item_type to choose one. Most values are strings, while
 * item_type, investment_threshold and is_recommend are ints that default to 0.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 红包、加息券列表
 */
public class CouponJsonData implements Serializable {
    private int code;
    private List<CouponData> data;

    public int getCode() {
        return code;
    }

    public List<CouponData> getData() {
        return data;
    }

    /** type "1" 直抵红包（amount），"2" 百分比红包（rate%，至多 max_amount）；item_type 1 为加息券（rate%，加息 continuous_days 天） */
    public static class CouponData implements Serializable {
        private String id;
        private String name;
        /**
         * A string compared by text, whereas item_type is an int, so the two are tested in
         * different ways.
         */
        private String type;
        private int item_type;
        private String amount;
        private String rate;
        private String max_amount;
        /**
         * An int, so a fractional threshold cannot be held; 0 when absent.
         */
        private int investment_threshold;
        private String effective_end;
        private String limit_desc;
        private String platform;
        /**
         * Kept as text, so callers compare its string rather than a boolean.
         */
        private String is_used;
        private int is_recommend;
        /**
         * A string; parse it before any day arithmetic.
         */
        private String continuous_days;
        /**
         * Read through is_new() rather than an isX getter; false when absent.
         */
        private boolean _new;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }

        public String getMax_amount() {
            return max_amount;
        }

        public int getInvestment_threshold() {
            return investment_threshold;
        }

        public String getEffective_end() {
            return effective_end;
        }

        public String getLimit_desc() {
            return limit_desc;
        }

        public String getPlatform() {
            return platform;
        }

        public String getIs_used() {
            return is_used;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public String getContinuous_days() {
            return continuous_days;
        }

        public boolean is_new() {
            return _new;
        }
    }
}
