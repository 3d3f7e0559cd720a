package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 短信验证码
 */
public class SmsCodeData implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String key;
        private String code;
        private String call_num;

        public String getKey() {
            return key;
        }

        public String getCode() {
            return code;
        }

        public String getCall_num() {
            return call_num;
        }
    }
}
