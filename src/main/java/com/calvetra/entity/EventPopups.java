/*
 * Pairs a phone number with an activity link; there is no no-argument constructor, so it is built
 * through the two-argument one.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 首页弹窗数据：手机号与活动链接
 */
public class EventPopups implements Serializable {
	private static final long serialVersionUID = 7992908841108950398L;

	private String phone;
	private String activity_url;

	/**
	 * Stores both values as given, with no null check; super() only calls Object's constructor.
	 */
	public EventPopups(String phone, String activity_url) {
		super();
		this.phone = phone;
		this.activity_url = activity_url;
	}

	@Override
	public String toString() {
		return "EventPopups{" +
				"phone='" + phone + '\'' +
				", activity_url='" + activity_url + '\'' +
				'}';
	}

	public String getActivity_url() {
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
