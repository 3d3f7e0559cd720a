/*
 * Models one response for a monthly income listing: a code and a message around a single DataBean,
 * which holds the month's totals, paging values and two lists. GroupAmountBean rows carry a sum
 * and a count for each term_date, and DataCurrentMonthBean rows carry individual entries with
 * principal, interest and settlement fields. All nested values are Strings stored exactly as set;
 * no method sums, parses or links them. Each nested class is Serializable, so the whole tree can
 * be serialized together.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 入账列表
 */

public class RefundMonthEntity implements Serializable {

    private int code;
    private String message;
    /**
     * data is a single object, not a list. It is null until setData is called, so
     * getData().getTotal_amount() throws NullPointerException on a response whose data was never
     * set.
     */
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

    public static class DataBean implements Serializable {

        private String current_month;
        /**
         * These amounts are Strings, and no relation between them is enforced; total_amount is not
         * computed from wait_amount and received_amount. To add or compare them, parse them first:
         * new BigDecimal("300.00").add(new BigDecimal("200.00")) gives 500.00.
         */
        private String total_amount;
        private String wait_amount;
        private String received_amount;
        /**
         * Paging values are Strings here, unlike the int fields in MyInvestJsonData, so
         * Integer.parseInt is needed before comparing them. It throws NumberFormatException on
         * null or non-numeric text.
         */
        private String total_pages;
        private String current_page;
        /**
         * The two lists are independent; nothing here links a GroupAmountBean to the
         * DataCurrentMonthBean rows that share its term_date. Both lists are null until set, and
         * the setters keep the passed list itself.
         */
        private List<GroupAmountBean> group_amount;
        private List<DataCurrentMonthBean> data_current_month;

        public String getCurrent_month() {
            return current_month;
        }

        public void setCurrent_month(String current_month) {
            this.current_month = current_month;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getWait_amount() {
            return wait_amount;
        }

        public void setWait_amount(String wait_amount) {
            this.wait_amount = wait_amount;
        }

        public String getReceived_amount() {
            return received_amount;
        }

        public void setReceived_amount(String received_amount) {
            this.received_amount = received_amount;
        }

        public String getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(String total_pages) {
            this.total_pages = total_pages;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public List<DataCurrentMonthBean> getData_current_month() {
            return data_current_month;
        }

        public void setData_current_month(List<DataCurrentMonthBean> data_current_month) {
            this.data_current_month = data_current_month;
        }

        public List<GroupAmountBean> getGroup_amount() {
            return group_amount;
        }

        public void setGroup_amount(List<GroupAmountBean> group_amount) {
            this.group_amount = group_amount;
        }

        /**
         * One group row, held entirely as text. term_date_count is a String, so "3" must be parsed
         * before any arithmetic, and total_sum is not checked against any entries.
         */
        public static class GroupAmountBean implements Serializable{

            private String term_date;
            private String total_sum;
            private String term_date_count;

            public String getTerm_date() {
                return term_date;
            }

            public void setTerm_date(String term_date) {
                this.term_date = term_date;
            }

            public String getTerm_date_count() {
                return term_date_count;
            }

            public void setTerm_date_count(String term_date_count) {
                this.term_date_count = term_date_count;
            }

            public String getTotal_sum() {
                return total_sum;
            }

            public void setTotal_sum(String total_sum) {
                this.total_sum = total_sum;
            }
        }

        /**
         * One entry, with every field stored as text. term and term_total are separate Strings, so
         * a display such as "2 of 6" needs both read, and nothing checks that term stays within
         * term_total.
         */
        public static class DataCurrentMonthBean implements Serializable{

            private String buy_id;
            private String product_name;
            private String settlement_status;
            private String status;
            private String settlement_time;
            private String project_type;
            private String is_order;
            private String term;
            private String term_date;
            private String term_total;
            /**
             * principal and total_interest are independent Strings, so any combined amount has to
             * be built by parsing both.
             */
            private String principal;
            private String total_interest;

            public String getBuy_id() {
                return buy_id;
            }

            public void setBuy_id(String buy_id) {
                this.buy_id = buy_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getSettlement_status() {
                return settlement_status;
            }

            public void setSettlement_status(String settlement_status) {
                this.settlement_status = settlement_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSettlement_time() {
                return settlement_time;
            }

            public void setSettlement_time(String settlement_time) {
                this.settlement_time = settlement_time;
            }

            public String getProject_type() {
                return project_type;
            }

            public void setProject_type(String project_type) {
                this.project_type = project_type;
            }

            public String getIs_order() {
                return is_order;
            }

            public void setIs_order(String is_order) {
                this.is_order = is_order;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public String getTerm_date() {
                return term_date;
            }

            public void setTerm_date(String term_date) {
                this.term_date = term_date;
            }

            public String getTerm_total() {
                return term_total;
            }

            public void setTerm_total(String term_total) {
                this.term_total = term_total;
            }

            public String getPrincipal() {
                return principal;
            }

            public void setPrincipal(String principal) {
                this.principal = principal;
            }

            public String getTotal_interest() {
                return total_interest;
            }

            public void setTotal_interest(String total_interest) {
                this.total_interest = total_interest;
            }
        }
    }
}
