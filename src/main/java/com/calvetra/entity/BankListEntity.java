/*
 * Wraps a list of BankEntity with the return code and message sent with it.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class BankListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int ret_code;

	public String message;

	public List<BankEntity> banks;

}
