/*
 * Holds a list response of joined plans: a code, a total count and a message, all kept as Strings,
 * plus a list of DataBean rows, each describing one purchase and including a lock flag. Three
 * String constants name status values. Every field is stored exactly as set; no method converts,
 * validates or derives anything.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 已加入的计划
 */

public class LazyPlayJoinedEntity implements Serializable {

    /**
     * The constants are Strings, so compare them with equals, as in
     * JI_HUA_SHI_XIAO.equals(row.getStatus()), which also copes with a null status; == would
     * compare references instead. Only "0", "2" and "3" are defined here, so any other status
     * value has no named constant.
     */
    public static final String YI_JIA_RU = "0";   //已加入
    public static final String FU_TOU_CHENG_GONG = "2";  //复投成功
    public static final String JI_HUA_SHI_XIAO = "3";  //计划失效

    /**
     * Unlike in InvestAssistantEntity, code and total_count are Strings here. A numeric check
     * therefore needs parsing, and an unset value is null rather than 0.
     */
    private String code;
    private String total_count;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setData is called. setData keeps the passed list itself rather than a
     * copy, so later changes to that list show here.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must stay Serializable because the outer object's data list holds these rows, and
     * serializing the outer object serializes each row.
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
         * is_lock, like status and is_nowday, is plain text; no allowed values are checked here.
         */
        private String is_lock;
        private String payment_amount;
        private String scatter_type;
        private String status;
        private String is_nowday;
        private String term_date;
        private String protocol_url;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getScatter_type() {
            return scatter_type;
        }

        public void setScatter_type(String scatter_type) {
            this.scatter_type = scatter_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }

        public String getPayment_amount() {
            return payment_amount;
        }

        public void setPayment_amount(String payment_amount) {
            this.payment_amount = payment_amount;
        }

        public String getIs_nowday() {
            return is_nowday;
        }

        public void setIs_nowday(String is_nowday) {
            this.is_nowday = is_nowday;
        }

        public String getBuydetail_id() {
            return buydetail_id;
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

        public String getProtocol_url() {
            return protocol_url;
        }

        public void setProtocol_url(String protocol_url) {
            this.protocol_url = protocol_url;
        }

        public String getTerm_date() {
            return term_date;
        }

        public void setTerm_date(String term_date) {
            this.term_date = term_date;
        }
    }
}
