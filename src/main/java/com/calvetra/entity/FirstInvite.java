/*
 * Serializable bean for one invited contact: phone, invest count and commission as strings, plus
 * an alert_invest flag that defaults to false, each with a getter and setter.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape, and any field
 * change breaks reading instances serialized before it.
 */
public class FirstInvite implements Serializable {

	private String phone;
	private String invest_count;
	private String commission;
	private boolean alert_invest;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInvest_count() {
		return invest_count;
	}

	public void setInvest_count(String invest_count) {
		this.invest_count = invest_count;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public boolean isAlert_invest() {
		return alert_invest;
	}

	public void setAlert_invest(boolean alert_invest) {
		this.alert_invest = alert_invest;
	}

	@Override
	public String toString() {
		return "FirstInvite{" +
			"phone='" + phone + '\'' +
			", invest_count='" + invest_count + '\'' +
			", commission='" + commission + '\'' +
			", alert_invest=" + alert_invest +
			'}';
	}
}
