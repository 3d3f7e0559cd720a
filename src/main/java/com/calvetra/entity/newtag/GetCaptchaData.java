/*
 * Response with an int code and a DataBean with img_src and key strings. Both are read from the
 * same DataBean, and getData returns null when the response has no data.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 图形验证码
 */
public class GetCaptchaData implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String img_src;
        private String key;

        public String getImg_src() {
            return img_src;
        }

        public String getKey() {
            return key;
        }
    }
}
