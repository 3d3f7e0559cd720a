/*
 * Holds one response made of an int code, a String message and a WLPlanBean payload, which carries
 * a plan's figures as Strings, a pay_method_num int and a list of BoughtBean entries. All three
 * classes are plain mutable beans: every instance field has its own getter and setter, and nothing
 * is computed or checked. No call order is required. Each class implements Serializable, and the
 * two nested beans override toString so the payload prints with its nested entries shown.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * Fields start at their Java defaults, so a fresh instance has code 0 and a null message and data
 * until the setters run.
 */
public class WLPlanDetailEntity implements Serializable {

    private int code;
    private String message;
    /**
     * data may be null, so check getData before reading nested fields; getData returns the stored
     * reference itself, not a copy.
     */
    private WLPlanBean data;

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

    public WLPlanBean getData() {
        return data;
    }

    public void setData(WLPlanBean data) {
        this.data = data;
    }

    /**
     * Static, so instances need no enclosing WLPlanDetailEntity and do not pull one along when
     * serialized.
     */
    public static class WLPlanBean implements Serializable {

        private String id;
        private String name;
        private String period;
        private String period_day;
        private String end_time;
        /**
         * Amounts and rates here are Strings, so numeric use needs parsing:
         * Double.parseDouble("1000.00") gives 1000.0, while a null field makes it throw
         * NullPointerException.
         */
        private String total_amount;
        private String ordered_amount;
        private String remain_amount;
        private String total_rate;
        private String ten_thousand_income;
        private String percentage;
        private String checkbuytoken;
        private String detail_url;
        private String target_status;
        private String activity_rate;
        private String expected_earning_rate;
        private String investment_amount;

        /**
         * Java serialization of a WLPlanBean also writes this list, so it works only when the List
         * implementation and each element are serializable; BoughtBean implements Serializable.
         */
        private List<BoughtBean> bought;

        public int getPay_method_num() {
            return pay_method_num;
        }

        public void setPay_method_num(int pay_method_num) {
            this.pay_method_num = pay_method_num;
        }

        /**
         * Unlike the other fields this is an int declared below its accessors, so it reads 0
         * rather than null when never set, and an unset value cannot be told apart from an
         * explicit 0.
         */
        private int pay_method_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getPeriod_day() {
            return period_day;
        }

        public void setPeriod_day(String period_day) {
            this.period_day = period_day;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getOrdered_amount() {
            return ordered_amount;
        }

        public void setOrdered_amount(String ordered_amount) {
            this.ordered_amount = ordered_amount;
        }

        public String getRemain_amount() {
            return remain_amount;
        }

        public void setRemain_amount(String remain_amount) {
            this.remain_amount = remain_amount;
        }

        public String getTotal_rate() {
            return total_rate;
        }

        public void setTotal_rate(String total_rate) {
            this.total_rate = total_rate;
        }

        public String getTen_thousand_income() {
            return ten_thousand_income;
        }

        public void setTen_thousand_income(String ten_thousand_income) {
            this.ten_thousand_income = ten_thousand_income;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getCheckbuytoken() {
            return checkbuytoken;
        }

        public void setCheckbuytoken(String checkbuytoken) {
            this.checkbuytoken = checkbuytoken;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getTarget_status() {
            return target_status;
        }

        public void setTarget_status(String target_status) {
            this.target_status = target_status;
        }

        public String getActivity_rate() {
            return activity_rate;
        }

        public void setActivity_rate(String activity_rate) {
            this.activity_rate = activity_rate;
        }

        public String getExpected_earning_rate() {
            return expected_earning_rate;
        }

        public void setExpected_earning_rate(String expected_earning_rate) {
            this.expected_earning_rate = expected_earning_rate;
        }

        public String getInvestment_amount() {
            return investment_amount;
        }

        public void setInvestment_amount(String investment_amount) {
            this.investment_amount = investment_amount;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this bean; it
         * is null until setBought runs.
         */
        public List<BoughtBean> getBought() {
            return bought;
        }

        /**
         * Keeps the given reference without copying, so later changes made through the caller's
         * list show up here.
         */
        public void setBought(List<BoughtBean> bought) {
            this.bought = bought;
        }

        @Override
        public String toString() {
            // Null Strings print as null inside the quotes, e.g. id null and name "A" give
            // WLPlanBean{id='null', name='A', ...; bought is appended through List.toString, which
            // calls BoughtBean.toString for each element, or prints null when the list is unset.
            return "WLPlanBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", period='" + period + '\'' +
                    ", period_day='" + period_day + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", total_amount='" + total_amount + '\'' +
                    ", ordered_amount='" + ordered_amount + '\'' +
                    ", remain_amount='" + remain_amount + '\'' +
                    ", total_rate='" + total_rate + '\'' +
                    ", ten_thousand_income='" + ten_thousand_income + '\'' +
                    ", percentage='" + percentage + '\'' +
                    ", checkbuytoken='" + checkbuytoken + '\'' +
                    ", detail_url='" + detail_url + '\'' +
                    ", target_status='" + target_status + '\'' +
                    ", activity_rate='" + activity_rate + '\'' +
                    ", expected_earning_rate='" + expected_earning_rate + '\'' +
                    ", investment_amount='" + investment_amount + '\'' +
                    ", bought=" + bought +
                    ", pay_method_num=" + pay_method_num +
                    '}';
        }

        /**
         * Static nested inside WLPlanBean; one instance is one element of the bought list, held as
         * two Strings.
         */
        public static class BoughtBean implements Serializable {

            private String mobile;
            /**
             * Kept as a String like the plan amounts, so a sum over the bought list must parse
             * each value first.
             */
            private String real_amount;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public void setReal_amount(String real_amount) {
                this.real_amount = real_amount;
            }

            @Override
            public String toString() {
                // Prints both fields in quotes, e.g. mobile "1" and real_amount "5" give
                // BoughtBean{mobile='1', real_amount='5'}.
                return "BoughtBean{" +
                        "mobile='" + mobile + '\'' +
                        ", real_amount='" + real_amount + '\'' +
                        '}';
            }
        }
    }
}
