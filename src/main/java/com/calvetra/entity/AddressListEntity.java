/*
 * Wraps a list of AddressEntity with the return code and message sent with it.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class AddressListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int ret_code;

	public String message;

	public List<AddressEntity> address;
}
