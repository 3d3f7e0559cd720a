/*
 * Response with an int code and a data list of ProductBean. Each product carries an int type, a
 * scatter_type string and two double rates, plus strings for id, names, periods, pay method and
 * novice_exclusive. Callers branch on type before choosing which fields to show.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 未登录首页的推荐产品（type 20 直投，8 月利宝）
 */
public class HomeRecoProductJsonData implements Serializable {
    private int code;
    private List<ProductBean> data;

    public int getCode() {
        return code;
    }

    public List<ProductBean> getData() {
        return data;
    }

    public static class ProductBean implements Serializable {
        /**
         * project_id is a String, so a numeric id must be parsed when needed.
         */
        private String project_id;
        private int type;
        private String scatter_type;
        private String name;
        private String short_name;
        private String period;
        private String period_day;
        /**
         * Both doubles default to 0.0 when absent, which looks the same as a real zero rate.
         */
        private double activity_rate;
        private double expected_earning_rate;
        private String pay_method;
        /**
         * Text rather than boolean, so callers compare its string value.
         */
        private String novice_exclusive;

        public String getProject_id() {
            return project_id;
        }

        public int getType() {
            return type;
        }

        public String getScatter_type() {
            return scatter_type;
        }

        public String getName() {
            return name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getPeriod() {
            return period;
        }

        public String getPeriod_day() {
            return period_day;
        }

        public double getActivity_rate() {
            return activity_rate;
        }

        public double getExpected_earning_rate() {
            return expected_earning_rate;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getNovice_exclusive() {
            return novice_exclusive;
        }
    }
}
