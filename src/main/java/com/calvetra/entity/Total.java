/*
 * Holds one total income figure as a string, read and written through the Total_incom accessors.
 */
package com.calvetra.entity;

public class Total {
	
	private String total_income;

	public String getTotal_incom() {
		return total_income;
	}

	public void setTotal_incom(String total_incom) {
		this.total_income = total_incom;
	}

	@Override
	public String toString() {
		return "Total [total_incom=" + total_income + "]";
	}
}
