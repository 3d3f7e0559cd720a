/*
 * Holds one page of records: an int code, a message, the total page count, the current page and a
 * list of AttorningInfo entries. Each entry carries identifiers, a project name, a purchase time,
 * an int status, a remaining term split into months and days, a progress value, two yearly rates
 * and several amounts. Neither class overrides toString, so printing an instance shows the default
 * class name and hash code rather than any field values.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

// 转让中
public class AttorningJsonData implements Serializable {

	/**
	 * Fixes the version number for the outer class only; the nested AttorningInfo declares none
	 * and relies on a computed one.
	 */
	private static final long serialVersionUID = 2619759280130493743L;

	private int code;

	private String message;

	private int total_pages;

	/**
	 * current_page is a String while total_pages is an int, so working out whether more pages
	 * remain means parsing the current page first; a null or non-numeric value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String current_page;

	/**
	 * Null until setData runs, so a null list and an empty list are separate states that a caller
	 * has to handle apart.
	 */
	private List<AttorningInfo> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public String getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}

	public List<AttorningInfo> getData() {
		return data;
	}

	public void setData(List<AttorningInfo> data) {
		this.data = data;
	}

	/**
	 * Ids are kept as Strings, so their text passes through unchanged. All numeric fields are
	 * primitives, so a missing number reads as 0 or 0.0.
	 */
	public static class AttorningInfo implements Serializable {

		/**
		 * 有效时间
		 */
		private long expire_time;

		/**
		 * 主键id
		 */
		private String id;

		/**
		 * 转让id
		 */
		private String buy_exchange_id;

		/**
		 * 项目名称
		 */

		private String project_name;

		/**
		 * 购买时间
		 */
		private String buy_time;

		/**
		 * 状态
		 */
		private int status;

		/**
		 * 原始项目期限
		 */
		private String period;

		/**
		 * 债权剩余时-月
		 */
		private int left_time_months;

		/**
		 * 债权剩余时-日
		 */
		private int left_time_days;

		/**
		 * 转让完成进度
		 */
		private double sale_complete_schedule;

		/**
		 * 购买者可能获得的最大的年化收益率
		 */
		private double purchaser_year_interset;

		/**
		 * 债权价值
		 */
		private double creditor;

		/**
		 * 债权待售价值
		 */
		private double creditor_sale;

		/**
		 * 转让者年化收益率
		 */
		private double seller_year_interset;

		/**
		 * 本金金额
		 */
		private double principal_total_amount;

		/**
		 * 转让本金
		 */
		private double principal_sale_amount;

		/**
		 * expire_time is the only long in the record, and no unit is stated anywhere in this code;
		 * the getter and setter pass it through unchanged.
		 */
		public long getExpire_time() {
			return expire_time;
		}

		public void setExpire_time(long expire_time) {
			this.expire_time = expire_time;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBuy_exchange_id() {
			return buy_exchange_id;
		}

		public void setBuy_exchange_id(String buy_exchange_id) {
			this.buy_exchange_id = buy_exchange_id;
		}

		public String getProject_name() {
			return project_name;
		}

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}

		public String getBuy_time() {
			return buy_time;
		}

		public void setBuy_time(String buy_time) {
			this.buy_time = buy_time;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public int getLeft_time_months() {
			return left_time_months;
		}

		public void setLeft_time_months(int left_time_months) {
			this.left_time_months = left_time_months;
		}

		public int getLeft_time_days() {
			return left_time_days;
		}

		public void setLeft_time_days(int left_time_days) {
			this.left_time_days = left_time_days;
		}

		/**
		 * Here the progress is a double, but FinishAttornInfo keeps the same-named field as a
		 * String, so code shared between the two lists cannot read it the same way.
		 */
		public double getSale_complete_schedule() {
			return sale_complete_schedule;
		}

		public void setSale_complete_schedule(double sale_complete_schedule) {
			this.sale_complete_schedule = sale_complete_schedule;
		}

		public double getPurchaser_year_interset() {
			return purchaser_year_interset;
		}

		public void setPurchaser_year_interset(double purchaser_year_interset) {
			this.purchaser_year_interset = purchaser_year_interset;
		}

		public double getCreditor() {
			return creditor;
		}

		public void setCreditor(double creditor) {
			this.creditor = creditor;
		}

		public double getCreditor_sale() {
			return creditor_sale;
		}

		public void setCreditor_sale(double creditor_sale) {
			this.creditor_sale = creditor_sale;
		}

		public double getSeller_year_interset() {
			return seller_year_interset;
		}

		public void setSeller_year_interset(double seller_year_interset) {
			this.seller_year_interset = seller_year_interset;
		}

		public double getPrincipal_total_amount() {
			return principal_total_amount;
		}

		public void setPrincipal_total_amount(double principal_total_amount) {
			this.principal_total_amount = principal_total_amount;
		}

		public double getPrincipal_sale_amount() {
			return principal_sale_amount;
		}

		public void setPrincipal_sale_amount(double principal_sale_amount) {
			this.principal_sale_amount = principal_sale_amount;
		}

	}
}
