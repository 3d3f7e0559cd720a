/*
 * Carries one page of P2PRecord entries with its paging data: a total count, the page size, the
 * page count, and the previous and next page links, both held as Strings.
 */
package com.calvetra.entity;

import java.util.List;

public class P2PRecordsData {
	private int total_counts;
	public int getTotal_counts() {
		return total_counts;
	}
	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}
	private String next_page;
	private List<P2PRecord> p2p_records;
	private String pre_page;
	/**
	 * The page count is a float, not an int, so a value of 3 prints as 3.0 in toString and needs a
	 * cast before use as a page index.
	 */
	private float total_page;
	private int per_page_number;
	public String getNext_page() {
		return next_page;
	}
	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}
	public List<P2PRecord> getP2p_records() {
		return p2p_records;
	}
	public void setP2p_records(List<P2PRecord> p2p_records) {
		this.p2p_records = p2p_records;
	}
	public String getPre_page() {
		return pre_page;
	}
	public void setPre_page(String pre_page) {
		this.pre_page = pre_page;
	}
	public float getTotal_page() {
		return total_page;
	}
	public void setTotal_page(float total_page) {
		this.total_page = total_page;
	}
	public int getPer_page_number() {
		return per_page_number;
	}
	public void setPer_page_number(int per_page_number) {
		this.per_page_number = per_page_number;
	}

	/**
	 * P2PRecord does not override toString, so each entry in the list prints as Object.toString()
	 * output, a class name and a hash, rather than its fields.
	 */
	@Override
	public String toString() {
		return "P2PRecordsData [next_page=" + next_page + ", p2p_records="
				+ p2p_records + ", pre_page=" + pre_page + ", total_page="
				+ total_page + ", per_page_number=" + per_page_number
				+ ", total_counts=" + total_counts + "]";
	}
	
	
}
