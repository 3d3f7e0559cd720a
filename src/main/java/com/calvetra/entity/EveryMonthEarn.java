/*
 * One month's row of principal and earnings, all three values held as Strings, set together by the
 * constructor and changeable by setters.
 */
package com.calvetra.entity;

/**
 * 每个月的收盈详情
 */
public class EveryMonthEarn {
    // 回款的月份
    private String monthName;
    // 本金
    private String principal;
    // 收益
    private String earn;

    /**
     * Takes month, principal and earnings in that order; passing the two amounts swapped still
     * compiles, as both are Strings.
     */
    public EveryMonthEarn(String monthName, String principal, String earn) {
        this.monthName = monthName;
        this.principal = principal;
        this.earn = earn;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }
}
