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
	/**
	 * The buy screen's card list nests its cards one level down: {"result": {"cards": [...]}}.
	 */
	public Result result;

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Card> cards;
	}

	public static class Card implements Serializable {
		private static final long serialVersionUID = 1L;
		public String bankid;
		public String bankname;
		public String cardno;
	}
}
