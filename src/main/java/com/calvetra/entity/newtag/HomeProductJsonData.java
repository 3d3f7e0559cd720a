/*
 * Declares no fields itself; the nested HomeProductData carries each product's id, int type, name,
 * period, period_day, two rates and image strings. Rates and periods are text, so callers parse
 * them before arithmetic.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 首页推荐产品
 */
public class HomeProductJsonData implements Serializable {

    public static class HomeProductData implements Serializable {
        private String id;
        /**
         * An int that defaults to 0 when absent, so a missing type reads as 0.
         */
        private int type;
        private String name;
        private String period;
        private String period_day;
        /**
         * Both rates are strings, unlike the double rates of HomeRecoProductJsonData, so values
         * from the two classes are converted before being compared.
         */
        private String expected_earning_rate;
        private String extra_rate;
        private String img_path;
        private String img_url;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public String getPeriod_day() {
            return period_day;
        }

        public String getExpected_earning_rate() {
            return expected_earning_rate;
        }

        public String getExtra_rate() {
            return extra_rate;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
