/*
 * Holds one user's income summary with a response code: paid, unpaid and yesterday's income, this
 * month's repayment figure, and getPaidProject, which is a public int field rather than a method.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class YliBaoUserHome implements Serializable {
    /**
     * "code": 200,
     "paidIncome": 594,
     "unPaidIncome": 28565.79,
     "yesterdayIncome": 0,
     "repaymentInfoCurrentMonth": 0,
     "getPaidProject": 0
     */

    private static final long serialVersionUID = -2640410086914619380L;
    public int code;
    public double paidIncome;
    public double unPaidIncome;
    public double yesterdayIncome;
    public double repaymentInfoCurrentMonth;
    public int getPaidProject;
}
