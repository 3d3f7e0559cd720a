/*
 * Every repayment sits as a bare list under data, next to code. Each entry reuses
 * RefundMonthEntity's per-entry bean, so a change to that bean also changes what this class
 * parses.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 全部回款
 */
public class RefundAllEntity implements Serializable {
    private int code;
    private List<RefundMonthEntity.DataBean.DataCurrentMonthBean> data;

    public int getCode() {
        return code;
    }

    public List<RefundMonthEntity.DataBean.DataCurrentMonthBean> getData() {
        return data;
    }
}
