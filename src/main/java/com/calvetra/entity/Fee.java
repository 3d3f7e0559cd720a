/*
 * Holds the fee reply for a transfer out: a return code, a message, and the fee, management fee
 * and amount and the credited amount as Strings. No serialVersionUID is declared, so Java derives
 * one from the class shape and it changes when a field is added or removed.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 转出时的手续费数据
 */
public class Fee implements Serializable {

    /**
     * An int, while every amount here is a String.
     */
    private int ret_code;
    // 手续费
    private String fee;
    // 管理费
    private String management_fee;
    // 实际到账
    private String actual_amount;
    // 费用
    private String management_amount;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }


    public void setManagement_amount(String management_amount) {
        this.management_amount = management_amount;
    }


    public void setManagement_fee(String management_fee) {
        this.management_fee = management_fee;
    }


    public void setFee(String fee) {
        this.fee = fee;
    }


    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }


    public String getActual_amount() {
        return actual_amount;
    }


    public String getManagement_amount() {
        return management_amount;
    }


    public String getManagement_fee() {
        return management_fee;
    }


    public String getFee() {
        return fee;
    }


    public int getRet_code() {
        return ret_code;
    }

}
