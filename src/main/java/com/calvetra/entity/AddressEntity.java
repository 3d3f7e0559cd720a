/*
 * One address record: name, phone, province, city, area, street address and postcode, plus a flag
 * for the default address.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	public String name;

	public String phone_number;

	public String province;

	public String city;

	public String area;

	public String address;

	public String postcode;

	public boolean is_default;
}
