package com.calvetra.entity;

/**
 * 用户实名认证数据类
 */
public class UserValidate { 
	/**
	 * ret_code defaults to 0, which matches neither the > 0 success case nor the < 0 error case
	 * described beside the fields.
	 */
	private int ret_code ;//  是 int
	/**
	 * The Strings start as "", so the getters return "" unless a setter stores something else,
	 * including null.
	 */
	private String id_number = ""; // 否 String 身份证，ret_code > 0时存在，否则不存在
	private String id_valid_time = "";//  否 String 过期时间，ret_code > 0时存在，否则不存在
	private String message = "";//  否 String 错误消息，如果ret_code < 0的话，请直接提示这个错误
	private String name = "";//否 String 身份证用户，ret_code > 0时存在，否则不存在
	public void setId_number(String id_number) {
		this.id_number = id_number;
	}
	public void setId_valid_time(String id_valid_time) {
		this.id_valid_time = id_valid_time;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRet_code(int ret_code) {
		this.ret_code = ret_code;
	}
	public String getId_number() {
		return id_number;
	}
	public String getId_valid_time() {
		return id_valid_time;
	}
	public String getMessage() {
		return message;
	}
	public String getName() {
		return name;
	}
	public int getRet_code() {
		return ret_code;
	}
}
