/*
 * Holds one page of finished records: an int code, a message, int total and current page numbers,
 * and a list of FinishAttornInfo entries, with plain getters and setters and no toString. Each
 * entry has most of the fields of the in-transfer record in AttorningJsonData. It adds sale_money,
 * a start and end rate and monthly_Contact, and it has no expire_time. Every numeric field is a
 * primitive, so a value that was never set reads as 0 or 0.0.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

// 已完结
public class FinishAttornJsonData implements Serializable {

	/**
	 * Fixes the version number for the outer class only; the nested FinishAttornInfo declares
	 * none.
	 */
	private static final long serialVersionUID = 7827035745207936018L;

	private int code;

	private String message;

	private int total_pages;

	/**
	 * current_page is an int here, unlike the String page field in AttorningJsonData.
	 */
	private int current_page;

	private List<FinishAttornInfo> data;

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

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public List<FinishAttornInfo> getData() {
		return data;
	}

	public void setData(List<FinishAttornInfo> data) {
		this.data = data;
	}

	/**
	 * Has no toString, so logging a list of these shows object identities rather than field
	 * values.
	 */
	public static class FinishAttornInfo implements Serializable {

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
		 * 累计盈利
		 */
		private double sale_money;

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
		private String sale_complete_schedule;

		/**
		 * 购买者可能获得的最大的年化收益率
		 */
		private double purchaser_year_interset;

		/**
		 * 转让价格
		 */
		private double creditor;

		/**
		 * 转让本息金额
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
		 * rate_show_start and rate_show_end use snake_case names, while the detail record uses
		 * camelCase names for its start and end rate fields. No check here keeps the start at or
		 * below the end.
		 */
		private double rate_show_start;

		private double rate_show_end;

		/**
		 * 转让本金
		 */
		private double principal_sale_amount;

		/**
		 * Same name and String type as the field in CanAttornInfo, and like there it has no
		 * description.
		 */
		private String monthly_Contact;

		public double getSale_money() {
			return sale_money;
		}

		public void setSale_money(double sale_money) {
			this.sale_money = sale_money;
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
		 * Progress is a String here, so comparing it with the double progress of in-transfer
		 * records needs a parse, and the parse has to cope with null.
		 */
		public String getSale_complete_schedule() {
			return sale_complete_schedule;
		}

		public void setSale_complete_schedule(String sale_complete_schedule) {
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

		public double getRate_show_start() {
			return rate_show_start;
		}

		public void setRate_show_start(double rate_show_start) {
			this.rate_show_start = rate_show_start;
		}

		public double getRate_show_end() {
			return rate_show_end;
		}

		public void setRate_show_end(double rate_show_end) {
			this.rate_show_end = rate_show_end;
		}

		public double getPrincipal_sale_amount() {
			return principal_sale_amount;
		}

		public void setPrincipal_sale_amount(double principal_sale_amount) {
			this.principal_sale_amount = principal_sale_amount;
		}

		public String getMonthly_Contact() {
			return monthly_Contact;
		}

		public void setMonthly_Contact(String monthly_Contact) {
			this.monthly_Contact = monthly_Contact;
		}

	}
}
