/*
 * Holds a user's profile: contact and identity details, shumi token pairs, risk and investment
 * preferences, and flags for phone verification, identity validity, investment and the trade
 * password. Some fields are public and read directly, others are private behind accessors, and the
 * public promo_token and id_valid_time have no accessors at all. The class implements Serializable
 * without declaring serialVersionUID. The JVM therefore computes a version from the class's shape,
 * so adding or removing a field makes earlier serialized copies fail to deserialize.
 */
package com.calvetra.entity;

public class ProFile implements java.io.Serializable {
	private int user;
	private String nick_name;
	private String phone;
	private boolean phone_verified;
	private String name;
	private String id_number;
	private String shumi_request_token;
	private String shumi_request_token_secret;
	private String shumi_access_token;
	private String shumi_access_token_secret;
	/**
	 * risk_level, investment_asset and investment_period are plain ints with no range check, and
	 * they read 0 when unset.
	 */
	private int risk_level;
	private int investment_asset;
	private int investment_period;
	/**
	 * is_invested and trade_pwd_is_set are public and also have accessors, so code may change them
	 * either way and a change through one route is visible through the other.
	 */
	public boolean is_invested;
	private boolean id_is_valid;
	public boolean trade_pwd_is_set;
	/**
	 * The validity time is kept as a String that nothing here parses or checks.
	 */
	public String id_valid_time;

	public boolean isTrade_pwd_is_set() {
		return trade_pwd_is_set;
	}

	public void setTrade_pwd_is_set(boolean trade_pwd_is_set) {
		this.trade_pwd_is_set = trade_pwd_is_set;
	}

	public boolean isIs_invested() {
		return is_invested;
	}

	public boolean isId_is_valid() {
		return id_is_valid;
	}

	public void setId_is_valid(boolean id_is_valid) {
		this.id_is_valid = id_is_valid;
	}

	public void setIs_invested(boolean is_invested) {
		this.is_invested = is_invested;
	}

	public String promo_token;
	/** "0" until the user has bought a novice product. */
	private String p2p_novice;

	public String getP2p_novice() {
		return p2p_novice;
	}

	public int getUser() {
		return user;
	}
	public void setUser(int user) {
		this.user = user;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public boolean isPhone_verified() {
		return phone_verified;
	}
	public void setPhone_verified(boolean phone_verified) {
		this.phone_verified = phone_verified;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId_number() {
		return id_number;
	}
	public void setId_number(String id_number) {
		this.id_number = id_number;
	}
	public String getShumi_request_token() {
		return shumi_request_token;
	}
	public void setShumi_request_token(String shumi_request_token) {
		this.shumi_request_token = shumi_request_token;
	}
	public String getShumi_request_token_secret() {
		return shumi_request_token_secret;
	}
	public void setShumi_request_token_secret(String shumi_request_token_secret) {
		this.shumi_request_token_secret = shumi_request_token_secret;
	}
	public String getShumi_access_token() {
		return shumi_access_token;
	}
	public void setShumi_access_token(String shumi_access_token) {
		this.shumi_access_token = shumi_access_token;
	}
	public String getShumi_access_token_secret() {
		return shumi_access_token_secret;
	}
	public void setShumi_access_token_secret(String shumi_access_token_secret) {
		this.shumi_access_token_secret = shumi_access_token_secret;
	}
	public int getRisk_level() {
		return risk_level;
	}
	public void setRisk_level(int risk_level) {
		this.risk_level = risk_level;
	}
	public int getInvestment_asset() {
		return investment_asset;
	}
	public void setInvestment_asset(int investment_asset) {
		this.investment_asset = investment_asset;
	}
	public int getInvestment_period() {
		return investment_period;
	}
	public void setInvestment_period(int investment_period) {
		this.investment_period = investment_period;
	}
	/**
	 * The output stops at is_invested, so id_is_valid, trade_pwd_is_set, id_valid_time,
	 * promo_token and p2p_novice are not printed.
	 */
	@Override
	public String toString() {
		return "ProFile [user=" + user + ", nick_name=" + nick_name
				+ ", phone=" + phone + ", phone_verified=" + phone_verified
				+ ", name=" + name + ", id_number=" + id_number
				+ ", shumi_request_token=" + shumi_request_token
				+ ", shumi_request_token_secret=" + shumi_request_token_secret
				+ ", shumi_access_token=" + shumi_access_token
				+ ", shumi_access_token_secret=" + shumi_access_token_secret
				+ ", risk_level=" + risk_level + ", investment_asset="
				+ investment_asset + ", investment_period="
				+ investment_period + ", is_invested=" + is_invested + "]";
	}


}
