/*
 * Wraps a list of CardEntity with the return code, message and a separate count field.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class CardListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int ret_code;
	
	public String message;

	public List<CardEntity> cards;

	/** 卡的张数 */
	public int count;
}
