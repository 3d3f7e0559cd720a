/*
 * Holds the plan's lending records as parsed from the server's JSON: a code, then data with a list
 * of records. None of these classes has setters, so each field is filled from the JSON key of the
 * same name. A key that is missing leaves a String or List null and an int 0.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 网利计划的出借记录
 */
public class NetPlanRecordsEntity implements Serializable {
    private int code;
    /**
     * data is null when the answer has no data key, and list inside it can be null too, so both
     * are checked before any record is read.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String period;
            private String rate_end;
            private String extra_rate;
            private String total_amount;
            private String add_amount;
            private String return_amount_Interest;
            private String create_time;
            /**
             * status is kept as an int, so an absent key reads 0 and cannot be told apart from a 0
             * the server sent.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPeriod() {
                return period;
            }

            public String getRate_end() {
                return rate_end;
            }

            public String getExtra_rate() {
                return extra_rate;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getAdd_amount() {
                return add_amount;
            }

            public String getReturn_amount_Interest() {
                return return_amount_Interest;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
