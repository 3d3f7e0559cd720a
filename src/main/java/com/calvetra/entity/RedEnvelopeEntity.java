/*
 * Holds one red envelope record as public fields. It is Serializable, so the whole object can be
 * passed or stored. Its toString prints all thirteen fields for logging.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class RedEnvelopeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public long unavailable_at;
	public int highest_amount; // 最高使用限额
	public int event_id;
	public int invest_amount; // 投资金额限制
	public String name; // 红包类型名称
	public double amount; // 红包金额
	public long receive_at; // 领取时间
	public int id;
	public long available_at; // 红包可使用日期
	public String period; // 加息产品可使用限制
	public String period_type; // 加息产品可使用限制期限
	public String method; // 加息产品可使用限制支付方式
	public String period_name; // 可使用加息产品期限

	/**
	 * Text fields are wrapped in single quotes and print null when unset; available_at appears
	 * after period_type rather than in declaration order.
	 */
	@Override
	public String toString() {
		return "RedEnvelopeEntity{" + "unavailable_at=" + unavailable_at + ", highest_amount=" + highest_amount
				+ ", event_id=" + event_id + ", invest_amount=" + invest_amount + ", name='" + name + '\'' + ", amount="
				+ amount + ", receive_at=" + receive_at + ", id=" + id + ", period='" + period + '\'' + ", period_type='"
				+ period_type + '\'' + ", available_at=" + available_at + ", method='" + method + '\'' + ", period_name='"
				+ period_name + '\'' + '}';
	}
}
