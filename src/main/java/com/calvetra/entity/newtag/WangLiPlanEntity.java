/*
 * The plan list as parsed: data.list of entries, each with id, name, period, two rates and status,
 * all Strings. There is no code field, so only data is kept from the answer.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 网利计划列表
 */
public class WangLiPlanEntity implements Serializable {
    private DataBean data;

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
            /**
             * status is a String here, while the record status in NetPlanRecordsEntity is an int,
             * so code that handles both has to convert one of them before comparing.
             */
            private String status;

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

            public String getStatus() {
                return status;
            }
        }
    }
}
