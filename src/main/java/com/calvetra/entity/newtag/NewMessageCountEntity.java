/*
 * Holds a response code and the unread count, which is kept as a String in data; when the key is
 * missing, data reads null rather than "0".
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 未读站内信数（"0" 为没有）
 */
public class NewMessageCountEntity implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
