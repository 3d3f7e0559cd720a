/*
 * Yesterday's earnings as data.lists, with each entry holding a time and the interest for it, both
 * as Strings.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 昨日收益
 */
public class YesterdayEarningsEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The key is lists, plural, unlike list in the other beans, and the field must keep that
         * spelling to be read.
         */
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean implements Serializable {
            private String time;
            private String interest;

            public String getTime() {
                return time;
            }

            public String getInterest() {
                return interest;
            }
        }
    }
}
