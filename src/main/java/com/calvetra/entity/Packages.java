/*
 * Groups RedEnvelopeEntity lists by state (used, unused, expired, invalid and available) and
 * formats the available count for display.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class Packages implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<RedEnvelopeEntity> used;
	public List<RedEnvelopeEntity> unused;
	public List<RedEnvelopeEntity> expires;
	public List<RedEnvelopeEntity> invalid;
	public List<RedEnvelopeEntity> available;

	/** The usable coupons, as the buy screen shows them: "3张可用理财券" ("0张可用理财券" when none). */
	public String todesc() {
		return (available == null ? 0 : available.size()) + "张可用理财券";
	}

	/**
	 * The output leaves out the available list that todesc() counts.
	 */
	@Override
	public String toString() {
		return "Packages [used=" + used + ", unused=" + unused + ", expires="
				+ expires + ", invalid=" + invalid + "]";
	}

}
