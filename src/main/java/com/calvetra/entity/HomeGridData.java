/*
 * Pairs a grid label with an int id in two public fields.
 */
package com.calvetra.entity;

/**
 * 首页grid数据
 */
public class HomeGridData {
	public String text;
	public int drawalbeId;
	public HomeGridData(String title,int id){
		text = title;
		drawalbeId = id;
	}
}
