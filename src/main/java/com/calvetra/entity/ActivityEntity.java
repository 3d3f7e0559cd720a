/*
 * One activity a product can join, mapped by the xUtils database layer to the ActivityEntity table
 * with _id as its column, and copyable through clone.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ActivityEntity")
public class ActivityEntity implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	@Column(column = "_id")
	private long _id;
	private String name;
	private double rule_amount;
	/** The least usable balance the activity asks for. */
	private double min;
	/** "是" when the activity's rate boost is applied without asking. */
	private String confirm_tips;

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getRule_amount() {
		return rule_amount;
	}

	public void setRule_amount(double rule_amount) {
		this.rule_amount = rule_amount;
	}

	public double getMin() {
		return min;
	}

	public String getConfirm_tips() {
		return confirm_tips;
	}

	/**
	 * Shallow copy from Object.clone, so the String fields are shared with the original; the catch
	 * only prints the trace and returns null, and it is not reached because the class implements
	 * Cloneable.
	 */
	@Override
	protected Object clone() {
		ActivityEntity activityEntity = null;
		try {
			activityEntity = (ActivityEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return activityEntity;
	}

}
