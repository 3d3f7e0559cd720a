/*
 * Serializable holder of a platform count and an amount kept as a String.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class PlatformData implements Serializable {

	private static final long serialVersionUID = 1L;
	public int p2p_nums;
	public String amorization_amount;
}
