/*
 * Wraps a P2PItem together with a link, an integer hot score and an added value kept as a String.
 * toString prints the item through P2PItem.toString().
 */
package com.calvetra.entity;

public class P2PResult {
	

	@Override
	public String toString() {
		return "P2PResult [item=" + item + ", url=" + url + ", hot_score="
				+ hot_score + ", added=" + added + "]";
	}

	private P2PItem item;
	private String url;
	private int hot_score;
	private String added;
	
	public P2PItem getItem() {
		return item;
	}

	public void setItem(P2PItem item) {
		this.item = item;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getHot_score() {
		return hot_score;
	}
	
	public void setHot_score(int hot_score) {
		this.hot_score = hot_score;
	}
	
	public String getAdded() {
		return added;
	}
	
	public void setAdded(String added) {
		this.added = added;
	}
	
	

}
