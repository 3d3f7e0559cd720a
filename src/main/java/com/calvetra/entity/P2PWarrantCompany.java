/*
 * Stores a named record under a local _id key as a row in the P2PWarrantCompany table, and
 * supplies the copy that P2PItem.clone() attaches to its clone.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "P2PWarrantCompany")
public class P2PWarrantCompany implements Serializable,Cloneable {


	private static final long serialVersionUID = 1;
	
	@Column(column = "_id")
	private long _id;
	public long get_id() {
		return _id;
	}
	public void set_id(long _id) {
		this._id = _id;
	}

	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The shallow Object.clone() copy is already complete, because the only fields are a long and
	 * an immutable String. The method is protected, so only same-package code or subclasses can
	 * call it.
	 */
	@Override
	protected Object clone() {
		P2PWarrantCompany p2PWarrantCompany = null;
		try {
			p2PWarrantCompany = (P2PWarrantCompany) super.clone();

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return p2PWarrantCompany;
	}

	@Override
	public String toString() {
		return "P2PWarrantCompany [id=" + _id + ", name=" + name + "]";
	}

}
