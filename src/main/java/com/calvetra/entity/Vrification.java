/*
 * Carries a submission result in private fields, with plain setters and getters that store and
 * return values unchanged.
 */
package com.calvetra.entity;

public class Vrification {
	private int order_id;// 否 int 二级居间人order_id
	private String message;// 是 String 提交信息
	private String token;// 否 String token，ret_code > 0时存在，否则为null
	/**
	 * An unset ret_code reads 0, which falls between the error range below zero and the success
	 * case above it.
	 */
	private int ret_code;// 是 int 小于0时代表错误
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setRet_code(int ret_code) {
		this.ret_code = ret_code;
	}
	
	public int getOrder_id() {
		return order_id;
	}
	public String getMessage() {
		return message;
	}
	public String getToken() {
		return token;
	}
	public int getRet_code() {
		return ret_code;
	}
}
