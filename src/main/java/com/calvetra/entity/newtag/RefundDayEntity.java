/*
 * One day's repayments. Unlike RefundAllEntity, the list sits one level deeper, under data.list,
 * but it holds the same RefundMonthEntity entry bean. Either level can be null when its key is
 * absent.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 某天的回款
 */
public class RefundDayEntity implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RefundMonthEntity.DataBean.DataCurrentMonthBean> list;

        public List<RefundMonthEntity.DataBean.DataCurrentMonthBean> getList() {
            return list;
        }
    }
}
