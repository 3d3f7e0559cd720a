/*
 * One bank card: its number, bank name and card id, kept as Strings.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class CardEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String card_no;

	public String bank_name;

	public String card_id;

}
