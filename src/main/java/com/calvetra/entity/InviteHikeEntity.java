/*
 * Serializable invitation totals held in public fields with no accessors; all are strings except
 * the int product_id.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class InviteHikeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 累积投资 */
	public String amount;
	/** 通话总时长 */
	public String call_charge;
	/** 累积通话次数 */
	public String calls;
	/** 累积涨息 */
	public String hikes;
	/** 成功邀请人数 */
	public String intro_nums;
	/** 产品id */
	public int product_id;
	/** 累积涨息 */
	public String total_hike;
}
