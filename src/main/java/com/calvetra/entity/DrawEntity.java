/*
 * Draw-result wrapper: an int code plus a DataBean with amount, awardType, host and msg. Each
 * field has only a getter, so values come from deserialization, and absent ones stay null or 0.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 小金蛋抽奖结果
 */
public class DrawEntity implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static and Serializable so that the wrapper's whole object graph can be serialized; a null
     * data makes getData return null.
     */
    public static class DataBean implements Serializable {
        private String amount;
        private int awardType;
        private String host;
        private String msg;

        public String getAmount() {
            return amount;
        }

        public int getAwardType() {
            return awardType;
        }

        public String getHost() {
            return host;
        }

        public String getMsg() {
            return msg;
        }
    }
}
