/*
 * Holds one day's repayment totals for the calendar; total_sum is a double, while the other sums,
 * though numeric in the sample, are kept as strings.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class RefundCalenderEntity implements Serializable {
//    {"total_sum": 3300, "term_date_count": "1", "term_date": "2016-07-02",
// "interest_sum": 6, "principal_sum": 3294, "coupon_interest_sum": 0, "penal_interest_sum": 0}

    public double total_sum;
    public String term_date_count;
    public String term_date;
    public String interest_sum;
    public String principal_sum;
    public String coupon_interest_sum;
    public String penal_interest_sum;
}
