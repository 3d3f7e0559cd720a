package com.calvetra.entity;

import java.io.Serializable;

public class HistoryBank implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String no;
	public String gate_id;
	public String bank_id;
	public String bank_name;
	public String bank_num;
	/** 充值限额 */
	public String bank_min_amount;
	/** 充值限额 */
	public String bank_max_amount;
	/** 快捷支付第一次参数  Y 是   N 否 */
	public String first_one;
	/** 快捷支付第二次参数  Y 是   N 否 */
	public String second_one;
	/** 超级网银第一次参数 */
	public String first_day;
	/** 超级网银第二次参数 */
	public String second_day;
	/**
	 * The boolean flags default to false when absent.
	 */
	public String card_id;
	public String storable_no;
	public boolean need_rebind;
	public boolean need_validation_for_qpay;
}
