/*
 * Carries one red-pack offer as public fields: its usage limits, product type, ordering and
 * amount. It is Serializable and printable through toString, and the doc block below gives sample
 * values for each field.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class RedpacksBean implements Serializable {
	
	/**
	 * Public rather than private, so other code can read this fixed stream version; changing it
	 * stops earlier serialized instances from loading.
	 */
	public static final long serialVersionUID = 5136909584673930671L;
	/**
	 * invest_amount : 0
	 * highest_amount : 1000
	 * period : 20
	 * id : 112
	 * unavailable_at : 1442195455
	 * p2p_types_name : 周期
	 * order_by : 20
	 * name : 加息产品
	 * event_id : 1
	 * p2p_types_id : 3
	 * amount : 2
	 * period_type : ['人'], ['天']
	 * method : ['等额本息']
	 */

	public int invest_amount;
	public int highest_amount;
	public int period;
	public int id;
	public long unavailable_at;
	public String p2p_types_name;
	public int order_by;
	public String name;
	public int event_id;
	public int p2p_types_id;
	public double amount;
	public String period_type;
	public String method;

	/**
	 * Prints every field in declaration order, quoting the text ones.
	 */
	@Override
	public String toString() {
		return "RedpacksBean{" +
				"invest_amount=" + invest_amount +
				", highest_amount=" + highest_amount +
				", period=" + period +
				", id=" + id +
				", unavailable_at=" + unavailable_at +
				", p2p_types_name='" + p2p_types_name + '\'' +
				", order_by=" + order_by +
				", name='" + name + '\'' +
				", event_id=" + event_id +
				", p2p_types_id=" + p2p_types_id +
				", amount=" + amount +
				", period_type='" + period_type + '\'' +
				", method='" + method + '\'' +
				'}';
	}
}
