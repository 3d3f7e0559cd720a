/*
 * Wraps a repayment page: the item list, return code, current_month, page counters and per-day
 * calendar totals.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundEntity implements Serializable {

    public ArrayList<RefundListEntity> data;
    public String ret_code;
    public String current_month;
    public int page;
    public int num;
    public ArrayList<RefundCalenderEntity> month_group;
}
