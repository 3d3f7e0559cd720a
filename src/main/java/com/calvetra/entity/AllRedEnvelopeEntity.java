package com.calvetra.entity;

import java.io.Serializable;

public class AllRedEnvelopeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds one packages object, bound by field name.
	 */
	public Packages packages;

}
