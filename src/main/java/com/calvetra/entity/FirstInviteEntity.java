/*
 * Aggregates a first round of invitations into an int count, two double totals and an ArrayList of
 * FirstInvite details. All four are readable and writable, and toString lists them all.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首轮邀请好友信息
 */
public class FirstInviteEntity implements Serializable {

	/**
	 * 成功邀请
	 */
	private int first_count;

	/**
	 * 累积投资
	 */
	private double first_amount;

	/**
	 * Declared as ArrayList rather than List, so the setter needs that concrete type. Its
	 * FirstInvite elements are Serializable, which lets the whole entity be written out; the field
	 * is null until set.
	 */
	private ArrayList<FirstInvite> first_detail;

	/**
	 * 使用红包总额
	 */
	private double first_earning;

	public int getFirst_count() {
		return first_count;
	}

	public void setFirst_count(int first_count) {
		this.first_count = first_count;
	}

	public double getFirst_amount() {
		return first_amount;
	}

	public void setFirst_amount(double first_amount) {
		this.first_amount = first_amount;
	}

	public ArrayList<FirstInvite> getFirst_detail() {
		return first_detail;
	}

	public void setFirst_detail(ArrayList<FirstInvite> first_detail) {
		this.first_detail = first_detail;
	}

	public double getFirst_earning() {
		return first_earning;
	}

	public void setFirst_earning(double first_earning) {
		this.first_earning = first_earning;
	}

	@Override
	public String toString() {
		return "FirstInviteEntity [first_count=" + first_count
				+ ", first_amount=" + first_amount + ", first_detail="
				+ first_detail + ", first_earning=" + first_earning + "]";
	}
}
