/*
 * Describes one portfolio offer: an id, a name, a description, a list of PortfolioDate entries, a
 * risk score, an investment preference, and asset and period bounds. It has plain accessors and a
 * toString that expands the nested list through each entry's own toString(). All bounds are ints,
 * and nothing here checks that a minimum is not above its maximum.
 */
package com.calvetra.entity;

import java.util.List;

public class ProductsDate {
	
	/**
	 * The setter stores the caller's list itself, so later changes to that list show up here and
	 * in toString.
	 */
	private List<PortfolioDate> products;
	private int id;
	private String name;
	private String description;
	private int risk_score;
	/**
	 * asset_min with asset_max and period_min with period_max form two ranges. Whether their ends
	 * are inclusive is decided by whatever code compares values against them, not here.
	 */
	private int asset_min;
	private int asset_max;
	private int period_min;
	private int period_max;
	private String investment_preference;
	/**
	 * This rate is an int, unlike P2PItem's double rate, so a value such as 5.5 cannot be stored
	 * and must be rounded or scaled before it is set.
	 */
	private int expected_earning_rate;
	
	public List<PortfolioDate> getProducts() {
		return products;
	}
	public void setProducts(List<PortfolioDate> products) {
		this.products = products;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getRisk_score() {
		return risk_score;
	}
	public void setRisk_score(int risk_score) {
		this.risk_score = risk_score;
	}
	public int getAsset_min() {
		return asset_min;
	}
	public void setAsset_min(int asset_min) {
		this.asset_min = asset_min;
	}
	public int getAsset_max() {
		return asset_max;
	}
	public void setAsset_max(int asset_max) {
		this.asset_max = asset_max;
	}
	public int getPeriod_min() {
		return period_min;
	}
	public void setPeriod_min(int period_min) {
		this.period_min = period_min;
	}
	public int getPeriod_max() {
		return period_max;
	}
	public void setPeriod_max(int period_max) {
		this.period_max = period_max;
	}
	public String getInvestment_preference() {
		return investment_preference;
	}
	public void setInvestment_preference(String investment_preference) {
		this.investment_preference = investment_preference;
	}
	public int getExpected_earning_rate() {
		return expected_earning_rate;
	}
	public void setExpected_earning_rate(int expected_earning_rate) {
		this.expected_earning_rate = expected_earning_rate;
	}
	@Override
	public String toString() {
		return "ProductsDate [products=" + products + ", id=" + id
				+ ", name=" + name + ", description=" + description
				+ ", risk_score=" + risk_score + ", asset_min=" + asset_min
				+ ", asset_max=" + asset_max + ", period_min=" + period_min
				+ ", period_max=" + period_max + ", investment_preference="
				+ investment_preference + ", expected_earning_rate="
				+ expected_earning_rate + "]";
	}

}
