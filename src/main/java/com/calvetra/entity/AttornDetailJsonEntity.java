/*
 * Envelope of the transfer-detail reply: a String code and the AttornDetailEntity in data.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class AttornDetailJsonEntity implements Serializable {
    private static final long serialVersionUID = -6628947773113497393L;
    private String code;
    private AttornDetailEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AttornDetailEntity getData() {
        return data;
    }

    public void setData(AttornDetailEntity data) {
        this.data = data;
    }

    /**
     * Embeds data's own toString, so one line shows the whole detail; a null data prints as null.
     */
    @Override
    public String toString() {
        return "AttornDetailJsonEntity{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
