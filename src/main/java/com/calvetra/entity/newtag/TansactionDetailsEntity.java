/*
 * The details of one transaction under data: its type text, amount, fee, order id, time and an
 * error message. The class has no code field, so only data is kept from the answer.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 交易详情
 */
public class TansactionDetailsEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type_to_cn;
        private String amount;
        private String fee;
        private String order_id;
        private String create_time;
        /**
         * error_message stays null when the answer has no error text, and like the other fields it
         * is read only through its getter.
         */
        private String error_message;

        public String getType_to_cn() {
            return type_to_cn;
        }

        public String getAmount() {
            return amount;
        }

        public String getFee() {
            return fee;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getError_message() {
            return error_message;
        }
    }
}
