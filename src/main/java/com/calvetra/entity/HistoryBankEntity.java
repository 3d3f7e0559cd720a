package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class HistoryBankEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The result code is kept as text, not as a number.
	 */
	public String ret_code;
	public String message;
	/**
	 * Stays null until it is set, so check for null before reading the cards.
	 */
	public List<HistoryBank> cards;
}
