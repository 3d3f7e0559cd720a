/*
 * Carries one list response: an int code, a message, a total count and a list of DataBean rows,
 * each row describing one purchase entirely in String fields. Every value comes only from a
 * setter; nothing is parsed, checked or computed. The outer class and DataBean are both
 * Serializable, so the object and its rows can be serialized together.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

public class InvestAssistantEntity implements Serializable {

    /**
     * code and total_count are primitive ints, so when never set they read as 0, the same as a
     * real 0. total_count is stored separately from data, so it need not equal data.size().
     */
    private int code;
    private String message;
    private int total_count;
    private List<DataBean> data;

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

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns null until setData is called, so check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself without copying it, so later changes to that list
     * show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Rows must stay Serializable because serializing the outer object serializes the data list,
     * and a list such as ArrayList serializes each element; a row that is not Serializable makes
     * this fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String buydetail_id;
        private String project_id;
        private String name;
        private String short_name;
        private String period;
        private String period_day;
        private String buy_time;
        /**
         * payment_amount, buy_time and term_date are Strings, so arithmetic or date comparison
         * needs parsing first. For example, "1000.00" must become a number before it can be
         * summed, and a null value has to be handled before parsing.
         */
        private String payment_amount;
        private String term_date;
        private String is_plan;
        private String status;
        private String is_nowday;
        private String scatter_type;
        private String protocol_url;
        private String type;

        public String getProtocol_url() {
            return protocol_url;
        }

        public void setProtocol_url(String protocol_url) {
            this.protocol_url = protocol_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuydetail_id() {
            return buydetail_id;
        }

        public String getScatter_type() {
            return scatter_type;
        }

        public void setScatter_type(String scatter_type) {
            this.scatter_type = scatter_type;
        }

        public String getIs_plan() {
            return is_plan;
        }

        public void setIs_plan(String is_plan) {
            this.is_plan = is_plan;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_nowday() {
            return is_nowday;
        }

        public void setIs_nowday(String is_nowday) {
            this.is_nowday = is_nowday;
        }

        public void setBuydetail_id(String buydetail_id) {
            this.buydetail_id = buydetail_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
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

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getPayment_amount() {
            return payment_amount;
        }

        public void setPayment_amount(String payment_amount) {
            this.payment_amount = payment_amount;
        }

        public String getTerm_date() {
            return term_date;
        }

        public void setTerm_date(String term_date) {
            this.term_date = term_date;
        }
    }
}
