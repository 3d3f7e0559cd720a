/*
 * One message's detail under data: its content, a url, and jump and jump_type as Strings for the
 * caller to act on.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 站内信详情
 */
public class ZhanNeiXinDetailEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;
        private String url;
        /**
         * jump and jump_type are null when absent, so they are tested before their values are
         * compared.
         */
        private String jump;
        private String jump_type;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getJump() {
            return jump;
        }

        public String getJump_type() {
            return jump_type;
        }
    }
}
