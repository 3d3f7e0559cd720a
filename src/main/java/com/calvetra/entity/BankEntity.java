/*
 * One bank: name, ids, channel and the first/second one and day values, all kept as public
 * Strings.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class BankEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;

	public String bank_id;

	public String gate_id;

	public String first_one;

	public String first_day;

	public String second_one;

	public String second_day;

	public String bank_channel;
}
