/*
 * Maps a message row to the xUtils table InMsgData. The private long _id is bound to column _id,
 * separate from the public String id, and is reached only through get_id and set_id.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 站内信实体
 */
@Table(name="InMsgData")
public class InMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Column(column = "_id")
	private long _id;
	public String id;
	public String user_id;
	public String title;
	public String mtype;
	public String content;
	public String created_at;
	public String read_status;
	public long get_id() {
		return _id;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
}
