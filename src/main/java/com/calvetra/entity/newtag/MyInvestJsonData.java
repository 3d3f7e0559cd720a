/*
 * Wraps one page of investment records: a result code, a message, page numbers and a list of
 * MyInvestDataInfo items, each with ids, a name, a type label, a purchase time, amounts and
 * statuses. The outer toString prints data through List.toString, which calls each item's
 * toString, so one call renders the whole page. Both classes are Serializable, and the outer one
 * pins its serialVersionUID.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

public class MyInvestJsonData implements Serializable {
    /**
     * With a fixed id, changes that keep serialization compatible do not break reading older
     * serialized instances. Without it, Java would compute an id from the class shape, and any
     * field edit would change that id.
     */
    private static final long serialVersionUID = -658685404994165789L;

    private int code;
    private String message;
    /**
     * total_pages and current_page are ints that read as 0 when unset, and nothing here checks
     * that current_page stays within total_pages.
     */
    private int total_pages;
    private int current_page;
    private List<MyInvestDataInfo> data;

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

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<MyInvestDataInfo> getData() {
        return data;
    }

    public void setData(List<MyInvestDataInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MyInvestJsonData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", total_pages=" + total_pages +
                ", current_page=" + current_page +
                ", data=" + data +
                '}';
    }

    public static class MyInvestDataInfo implements Serializable {

        /**
         * A record can be classified by comparing getLabel_type() with these values; for example,
         * a label_type of 20 equals TYPE_SAN_BIAO, and a label_type with no matching value falls
         * outside all three.
         */
        public static int TYPE_ZHAI_ZHUAN = 1;//债权转让
        public static int TYPE_YUE_LI_BAO = 3; //月利宝
        public static int TYPE_SAN_BIAO = 20; //灵活标

        private String serial_id;
        private String short_name;
        private int label_type;// 1债权转让，3项目，20创建的灵活标，源头类型标识
        private String buy_time;
        /**
         * real_amount, collection_amount and received_amount are separate doubles. None is derived
         * from the others, and any that are unset read as 0.0.
         */
        private double real_amount;
        private String display_status;
        private double collection_amount;
        private double received_amount;//金额
        private String original_id;//源头pid
        private String equity_contract;//项目id
        /**
         * An int, so an unset status reads as 0.
         */
        private int source_status;//标签上下线状态

        public int getSource_status() {
            return source_status;
        }

        public void setSource_status(int source_status) {
            this.source_status = source_status;
        }

        public String getEquity_contract() {
            return equity_contract;
        }

        public void setEquity_contract(String equity_contract) {
            this.equity_contract = equity_contract;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public void setOriginal_id(String original_id) {
            this.original_id = original_id;
        }

        public String getSerial_id() {
            return serial_id;
        }

        public void setSerial_id(String serial_id) {
            this.serial_id = serial_id;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public int getLabel_type() {
            return label_type;
        }

        public void setLabel_type(int label_type) {
            this.label_type = label_type;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public double getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(double real_amount) {
            this.real_amount = real_amount;
        }

        public String getDisplay_status() {
            return display_status;
        }

        public void setDisplay_status(String display_status) {
            this.display_status = display_status;
        }

        public double getCollection_amount() {
            return collection_amount;
        }

        public void setCollection_amount(double collection_amount) {
            this.collection_amount = collection_amount;
        }

        public double getReceived_amount() {
            return received_amount;
        }

        public void setReceived_amount(double received_amount) {
            this.received_amount = received_amount;
        }

        @Override
        public String toString() {
            // Prints source_status inside single quotes even though it is an int, so a value of 1
            // appears as source_status='1'; the other numbers print bare, and a null String prints
            // as 'null'.
            return "MyInvestDataInfo{" +
                    "serial_id='" + serial_id + '\'' +
                    ", short_name='" + short_name + '\'' +
                    ", label_type=" + label_type +
                    ", buy_time='" + buy_time + '\'' +
                    ", real_amount=" + real_amount +
                    ", display_status='" + display_status + '\'' +
                    ", collection_amount=" + collection_amount +
                    ", received_amount=" + received_amount +
                    ", original_id='" + original_id + '\'' +
                    ", equity_contract='" + equity_contract + '\'' +
                    ", source_status='" + source_status + '\'' +
                    '}';
        }
    }


}
