/*
 * Maps one recharge row to the RechargeRecordData table with xUtils. Every business field,
 * including amount and balance, is a public String, and a private long _id serves as the local
 * key.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "RechargeRecordData")
public class RechargeRecord implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String status;
	public String user_id;
	public String created_at;
	public String balance;
	public String amount;
	public String channel;
	public long get_id() {
		return _id;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
	/**
	 * This local key is annotated for the _id column and is independent of the public String id
	 * field.
	 */
	@Column(column = "_id")
	private long _id;
}
