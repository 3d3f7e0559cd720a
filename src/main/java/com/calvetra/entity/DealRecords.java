/*
 * One transaction record; every field, amounts and times included, is a public String, so numbers
 * must be parsed before any arithmetic or comparison.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class DealRecords implements Serializable {
	private static final long serialVersionUID = 1L;

	// 编号

	public String id;

	// 创建时间

	public String created_at;

	// 操作时间

	public String confirm_time;

	// 操作名称

	public String name;

	// 渠道

	public String channel;

	// 状态

	public String status;

	// 交易金额

	public String amount;
	// 手续费

	public String fee;

	// 标的额度

	public String total_amount;
	// 余额

	public String balance;

	// 银行卡号

	public String card_no;

	public String interest;

	public String principal;

	public String penal_interest;

	public String settlement_time;

	public String coupon_interest;

	/**
	 * Kept as text like total_term, so comparing them needs parsing first: as Strings, "10" sorts
	 * before "9".
	 */
	public String term;

	public String total_term;

	public String term_date;

	public String error_message;

	public String management_amount;

	public String management_fee;
}
