/*
 * Wraps an int code with a list of FinancialAttornEntity records; since both types are
 * Serializable, they can be written out together.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class FinancialAttornJsonEntity implements Serializable {
    private static final long serialVersionUID = 4277044928609105477L;

    /** code */
    private  int code;
    private List<FinancialAttornEntity> data;

    /**
     * Zero when never set.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Null until set, in which case toString prints data=null; otherwise toString shows each
     * element's own toString.
     */
    public List<FinancialAttornEntity> getData() {
        return data;
    }

    public void setData(List<FinancialAttornEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FinancialAttornJsonEntity{" +
            "code=" + code +
            ", data=" + data +
            '}';
    }
}
