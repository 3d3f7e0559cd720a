/*
 * Nests a share payload two levels deep: the wrapper holds DataBean, which holds an enable string
 * and a ShareBean of eight strings. Each getter returns its field directly, so data or share may
 * be null and must be checked before reading deeper.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 投资成功后的分享红包
 */
public class MoneyShareEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as text rather than boolean, so callers compare its string value.
         */
        private String enable;
        private ShareBean share;

        public String getEnable() {
            return enable;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * Every level is a static Serializable class, so the whole payload can go into an Intent
         * or Bundle extra; total_money is a string and must be parsed before any arithmetic.
         */
        public static class ShareBean implements Serializable {
            private String title;
            private String content;
            private String img_path;
            private String img_url;
            private String photo_url;
            private String total_money;
            private String type;
            private String uri;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getType() {
                return type;
            }

            public String getUri() {
                return uri;
            }
        }
    }
}
