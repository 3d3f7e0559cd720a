/*
 * Models a response of an int code, a message and one DataBean, which in turn nests a
 * ClaimsDetailBean. Callers reach claim data through getData().getClaims_detail(), so each level
 * may be null and must be checked before going deeper. Every class here is Serializable. Every
 * leaf value other than code is a String, so times, amounts and rates need parsing before use.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 类似于月利宝
 * 出借中页面的详情
 */

public class LendingDetailsEntity implements Serializable {

    /**
     * Zero until set; this class gives no meaning to particular values.
     */
    private int code;
    private String message;

    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it holds no reference to the outer object and can be created or
     * serialized on its own.
     */
    public static class DataBean implements Serializable{
        private String id;
        private String buy_time;
        private String total_amount;
        private String yesterday_earnings;
        private String quit_cost;
        private String lockup_time;
        /**
         * The only non-string member of DataBean. It is null when absent, so check the result of
         * getClaims_detail() before reading name or rate.
         */
        private ClaimsDetailBean claims_detail;
        private String invest_amount;
        /** 已结项目（done）才有 */
        private String locked_cost;
        private String update_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Kept as text; no date parsing or comparison with lockup_time happens in this class.
         */
        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getYesterday_earnings() {
            return yesterday_earnings;
        }

        public void setYesterday_earnings(String yesterday_earnings) {
            this.yesterday_earnings = yesterday_earnings;
        }

        public String getQuit_cost() {
            return quit_cost;
        }

        public void setQuit_cost(String quit_cost) {
            this.quit_cost = quit_cost;
        }

        public String getLockup_time() {
            return lockup_time;
        }

        public void setLockup_time(String lockup_time) {
            this.lockup_time = lockup_time;
        }

        public ClaimsDetailBean getClaims_detail() {
            return claims_detail;
        }

        public void setClaims_detail(ClaimsDetailBean claims_detail) {
            this.claims_detail = claims_detail;
        }

        public String getInvest_amount() {
            return invest_amount;
        }

        public void setInvest_amount(String invest_amount) {
            this.invest_amount = invest_amount;
        }

        public String getLocked_cost() {
            return locked_cost;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * Implements Serializable itself, which it must, since it is written out inside DataBean;
         * a non-serializable type there would make serializing the whole response fail.
         */
        public static class ClaimsDetailBean implements Serializable{

            private String name;
            private String expected_earning_rate;
            private String extra_rate;
            private String period;
            private String contract_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExpected_earning_rate() {
                return expected_earning_rate;
            }

            public void setExpected_earning_rate(String expected_earning_rate) {
                this.expected_earning_rate = expected_earning_rate;
            }

            /**
             * The expected rate and the extra rate are separate strings; no combined rate is
             * formed here, so combining them means parsing both.
             */
            public String getExtra_rate() {
                return extra_rate;
            }

            public void setExtra_rate(String extra_rate) {
                this.extra_rate = extra_rate;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            /**
             * Returned as text with no URL validation.
             */
            public String getContract_url() {
                return contract_url;
            }

            public void setContract_url(String contract_url) {
                this.contract_url = contract_url;
            }
        }
    }
}
