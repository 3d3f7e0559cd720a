package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * A server error as the listeners get it: the JSON-RPC error object {code, message, data}. Gson
 * reads it from an exception's text too. data is never null here; its call_num (how many times
 * the request has failed so far) reads 0 when the server sent none.
 */
public class MessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private DataBean data = new DataBean();

    public MessageEntity() {
    }

    public MessageEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        // Gson sets the field to null when the answer says "data": null.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int call_num;

        public int getCall_num() {
            return call_num;
        }

        public void setCall_num(int call_num) {
            this.call_num = call_num;
        }
    }
}
