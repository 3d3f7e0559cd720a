/*
 * The answer to an SMS code request: a code at the top, and in data a key, a second code and
 * call_num.
 */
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
        /**
         * This code is separate from the outer one. call_num reads 0 when it is not sent, like the
         * call_num in MessageEntity.
         */
        private int code;
        private int call_num;

        public String getKey() {
            return key;
        }

        public int getCode() {
            return code;
        }

        public int getCall_num() {
            return call_num;
        }
    }
}
