/*
 * Carries second-level invite statistics, a count plus two money totals, in private fields. Plain
 * getters and setters store and return the values unchanged, and toString prints them.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 二级邀请实体
 */
public class SecondInviteEntity implements Serializable {
	
	// 二级邀请总人数，int型
	private int second_count;
	
	// 二级投资总额，Double（保留小数点两位）
	private double second_amount;
	
	/* 二级预估居间总收益，Double（保留小数点两位）
	统一货币显示方式为：￥xxx.xx，千位符为逗号。
	例如：￥1,980,976.81
	*/
	private double second_earning;

	public int getSecond_count() {
		return second_count;
	}

	/**
	 * No range check is made, so a negative count is stored as given.
	 */
	public void setSecond_count(int second_count) {
		this.second_count = second_count;
	}

	public double getSecond_amount() {
		return second_amount;
	}

	public void setSecond_amount(double second_amount) {
		this.second_amount = second_amount;
	}

	/**
	 * No formatting is applied here; the value comes back as the raw double, without the currency
	 * sign or comma grouping.
	 */
	public double getSecond_earning() {
		return second_earning;
	}

	public void setSecond_earning(double second_earning) {
		this.second_earning = second_earning;
	}

	@Override
	public String toString() {
		return "SecondInviteEntity [second_count=" + second_count
				+ ", second_amount=" + second_amount + ", second_earning="
				+ second_earning + "]";
	}
	
}
