package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class AllRedEnvelopeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds one packages object, bound by field name.
	 */
	public Packages packages;
	/**
	 * The activities the product takes part in; empty when it takes part in none.
	 */
	public List<ActivityEntity> activity;

	/** The usable coupons, as the buy screen shows them: "3张可用理财券". */
	public String todesc() {
		return packages == null ? "0张可用理财券" : packages.todesc();
	}

}
