/*
 * The server's current version settings for the update check, all as Strings under data: version,
 * whether the update is forced, a download url, a size and a description.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 当前版本配置（检查更新）
 */
public class UpdateInfoNewEntity implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String version;
        /**
         * force is text, not a boolean, so callers compare its value, and a missing key leaves it
         * null.
         */
        private String force;
        private String url;
        private String size;
        private String description;

        public String getVersion() {
            return version;
        }

        public String getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getSize() {
            return size;
        }

        public String getDescription() {
            return description;
        }
    }
}
