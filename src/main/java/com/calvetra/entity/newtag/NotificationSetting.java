/*
 * Holds the user's notification switches under data, one String flag for each kind of notice.
 * There is no code field, so only data is kept from the answer. Each field takes the name of its
 * JSON key, so renaming a field stops that key from being read.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 消息通知设置（"1" 开，"0" 关）
 */
public class NotificationSetting implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The project_online_ flags carry the suffixes 1, 3, 6, 12, 18, 24 and 36 as part of their
         * keys, so a key with any other suffix has no field here.
         */
        private String project_online_1;
        private String project_online_3;
        private String project_online_6;
        private String project_online_12;
        private String project_online_18;
        private String project_online_24;
        private String project_online_36;
        /**
         * These flags are compared as text like the others, and a missing key leaves null, which
         * matches neither value.
         */
        private String expgold_expire;
        private String amortization;
        private String coupon_expire;

        public String getProject_online_1() {
            return project_online_1;
        }

        public String getProject_online_3() {
            return project_online_3;
        }

        public String getProject_online_6() {
            return project_online_6;
        }

        public String getProject_online_12() {
            return project_online_12;
        }

        public String getProject_online_18() {
            return project_online_18;
        }

        public String getProject_online_24() {
            return project_online_24;
        }

        public String getProject_online_36() {
            return project_online_36;
        }

        public String getExpgold_expire() {
            return expgold_expire;
        }

        public String getAmortization() {
            return amortization;
        }

        public String getCoupon_expire() {
            return coupon_expire;
        }
    }
}
