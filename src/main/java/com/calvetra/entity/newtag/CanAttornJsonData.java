/*
 * Holds one page of records: an int code, a message, int total and current page numbers, and a
 * list of CanAttornInfo entries, with a toString at both levels. Each entry ties an investment
 * record id to a project and carries total, transfer and in-transfer amounts, a purchase time, a
 * remaining term in months and days, a String status and a monthly_Contact value. Both page
 * numbers are ints here, while AttorningJsonData keeps its current page as a String.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 可转让标实体类
 */
public class CanAttornJsonData implements Serializable {
	/**
	 * Fixes the version number for the outer class; the nested CanAttornInfo declares none and
	 * gets a computed one.
	 */
	private static final long serialVersionUID = -1916485444874839600L;
	private int code;
	private String message;
	private int total_pages;
	private int current_page;

	private List<CanAttornInfo> data;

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

	public List<CanAttornInfo> getData() {
		return data;
	}

	public void setData(List<CanAttornInfo> data) {
		this.data = data;
	}

	/**
	 * Concatenating data calls the list's own toString. For the standard list implementations this
	 * prints each entry through CanAttornInfo.toString, and a null list prints as data=null.
	 */
	@Override
	public String toString() {
		return "CanAttornJsonData{" +
				"code=" + code +
				", message='" + message + '\'' +
				", total_pages=" + total_pages +
				", current_page=" + current_page +
				", data=" + data +
				'}';
	}

	public static class CanAttornInfo implements Serializable {


		/**
		 * 投资记录表主键
		 */
		private String buydetail_id;
		/**
		 * 标id
		 */
		private String project_id;
		/**
		 * 标名字
		 */
		private String project_name;
		/**
		 * 总金额
		 */
		private double total_amount;
		/**
		 * 转让本金
		 */
		private double tr_amount;
		/**
		 * 转让中金额
		 */
		private double collect_amount;
		/**
		 * 投资时间
		 */
		private String buy_time;
		/**
		 * 剩余月
		 */
		private int left_time_months;
		/**
		 * 剩余天
		 */
		private int left_time_days;

		/**
		 * status is a String here, while the in-transfer and finished records keep status as an
		 * int, so code that checks status cannot treat the three lists alike.
		 */
		private String status;


		/**
		 * Has no description; it is declared after status, and toString prints it last.
		 */
		private String monthly_Contact;


		public String getMonthly_Contact() {
			return monthly_Contact;
		}

		public void setMonthly_Contact(String monthly_Contact) {
			this.monthly_Contact = monthly_Contact;
		}

		public String getBuydetail_id() {
			return buydetail_id;
		}

		public void setBuydetail_id(String buydetail_id) {
			this.buydetail_id = buydetail_id;
		}

		public String getProject_id() {
			return project_id;
		}

		public void setProject_id(String project_id) {
			this.project_id = project_id;
		}

		public String getProject_name() {
			return project_name;
		}

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}

		public double getTotal_amount() {
			return total_amount;
		}

		public void setTotal_amount(double total_amount) {
			this.total_amount = total_amount;
		}

		public double getTr_amount() {
			return tr_amount;
		}

		public void setTr_amount(double tr_amount) {
			this.tr_amount = tr_amount;
		}

		public double getCollect_amount() {
			return collect_amount;
		}

		public void setCollect_amount(double collect_amount) {
			this.collect_amount = collect_amount;
		}

		public String getBuy_time() {
			return buy_time;
		}

		public void setBuy_time(String buy_time) {
			this.buy_time = buy_time;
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

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * Prints all eleven fields in declaration order. String fields are single-quoted, so an
		 * unset status shows as status='null', and doubles print in Java's default form, such as
		 * 500.0.
		 */
		@Override
		public String toString() {
			return "CanAttornInfo{" +
					"buydetail_id='" + buydetail_id + '\'' +
					", project_id='" + project_id + '\'' +
					", project_name='" + project_name + '\'' +
					", total_amount=" + total_amount +
					", tr_amount=" + tr_amount +
					", collect_amount=" + collect_amount +
					", buy_time='" + buy_time + '\'' +
					", left_time_months=" + left_time_months +
					", left_time_days=" + left_time_days +
					", status='" + status + '\'' +
					", monthly_Contact='" + monthly_Contact + '\'' +
					'}';
		}
	}
}
