/*
 * Holds the result of a bank card comparison: three int flags (code, multiple and identical) and a
 * card tail number, each with a plain getter and setter. Unlike the other entities in this
 * package, it does not implement Serializable.
 */
package com.calvetra.entity.newtag;

public class CompareBankCardEntity {
    private int code;
    private int multiple; // 判断银行卡是否绑定
    // 判断绑定的银行卡是否与鉴权的一致
    private int identical;

    /**
     * Keeping the tail digits as a String preserves any leading zeros, which an int would drop.
     */
    private String tail_number;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIdentical() {
        return identical;
    }

    public void setIdentical(int identical) {
        this.identical = identical;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public String getTail_number() {
        return tail_number;
    }

    public void setTail_number(String tail_number) {
        this.tail_number = tail_number;
    }
}
