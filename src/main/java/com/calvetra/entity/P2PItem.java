/*
 * Holds one investment product as a Serializable, Cloneable bean that the xUtils database layer
 * maps to the P2pItem table. Getter and setter pairs carry the product's listing, rate, borrower
 * and sale data. Two nested objects, the activity and the warrant company, are stored as foreign
 * references through their own _id columns. clone() copies the scalar fields and gives the copy
 * its own activity and warrant company objects, but the copy shares the amortization list and the
 * extra_data map with its source. A few fields, such as activity_tags and is_novice, can be read
 * but have no setter here.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * xUtils reads and writes rows under this table name, not the class name, so renaming it points
 * the class at a different table and leaves rows in the old one unread.
 */
@Table(name = "P2pItem")
public class P2PItem implements Serializable, Cloneable{

	/**
	 * Builds a one-line dump for logging, with nested objects and collections printed through
	 * their own toString(). Strings are wrapped in single quotes and numbers are not, so a null
	 * name prints as name='null'. cost_amount, product_name, url, description, activity_tags and
	 * is_novice are not included, so they never appear in this output.
	 */
	@Override
	public String toString() {
		return "P2PItem{" +
				"category='" + category + '\'' +
				", is_taojin=" + is_taojin +
				", is_app_exclusive=" +is_app_exclusive+
				", product_amortization="+product_amortization+
				", total_earning='" + total_earning + '\'' +
				", name='" + name + '\'' +
				", _id=" + _id +
				", id=" + id +
				", short_name='" + short_name + '\'' +
				", serial_number='" + serial_number + '\'' +
				", contract_serial_number='" + contract_serial_number + '\'' +
				", status='" + status + '\'' +
				", period=" + period +
				", brief='" + brief + '\'' +
				", expected_earning_rate=" + expected_earning_rate +
				", excess_earning_rate=" + excess_earning_rate +
				", excess_earning_description='" + excess_earning_description + '\'' +
				", pay_method='" + pay_method + '\'' +
				", amortization_count=" + amortization_count +
				", repaying_source='" + repaying_source + '\'' +
				", baoli_original_contract_number='" + baoli_original_contract_number + '\'' +
				", baoli_original_contract_name='" + baoli_original_contract_name + '\'' +
				", baoli_trade_relation='" + baoli_trade_relation + '\'' +
				", borrower_name='" + borrower_name + '\'' +
				", borrower_phone='" + borrower_phone + '\'' +
				", borrower_id_number='" + borrower_id_number + '\'' +
				", borrower_bankcard='" + borrower_bankcard + '\'' +
				", borrower_bankcard_bank_code='" + borrower_bankcard_bank_code + '\'' +
				", borrower_bankcard_bank_province='" + borrower_bankcard_bank_province + '\'' +
				", borrower_bankcard_bank_city='" + borrower_bankcard_bank_city + '\'' +
				", borrower_bankcard_bank_branch='" + borrower_bankcard_bank_branch + '\'' +
				", total_amount=" + total_amount +
				", ordered_amount=" + ordered_amount +
				", extra_data=" + extra_data +
				", activity=" + activity +
				", publish_time='" + publish_time + '\'' +
				", end_time='" + end_time + '\'' +
				", soldout_time='" + soldout_time + '\'' +
				", limit_per_user=" + limit_per_user +
				", warrant_company=" + warrant_company +
				", usage='" + usage + '\'' +
				", short_usage='" + short_usage + '\'' +
				", display_status='" + display_status + '\'' +
				'}';
	}

	/**
	 * Object.clone() first makes a field-by-field copy, so primitives and Strings match by value
	 * and every reference still points at the source's objects.
	 */
	@Override
	public Object clone() {
		P2PItem p2PItem = null;
		try {
			p2PItem = (P2PItem) super.clone();
			// Only the two foreign-key objects are replaced with their own clones, so changing the
			// copy's activity or warrant company leaves the source's untouched.
			// product_amortization and extra_data remain the same instances in both objects.
			if (p2PItem.activity != null){
				p2PItem.activity = (ActivityEntity) activity.clone();
			}
			if (p2PItem.warrant_company != null){
				// P2PWarrantCompany.clone() is protected, and this call can reach it because both
				// classes are in the com.calvetra.entity package.
				p2PItem.warrant_company = (P2PWarrantCompany) warrant_company.clone();
			}
		} catch (CloneNotSupportedException e) {
			// The method still returns normally after an exception lands here: it returns null
			// when super.clone() failed, and otherwise the copy as far as it got.
			e.printStackTrace();
		}
		return p2PItem;
	}

	/**
	 * A public no-argument constructor lets the class be instantiated reflectively, for example by
	 * the database layer when it builds rows.
	 */
	public P2PItem(){}

	public double getCost_amount() {
		return cost_amount;
	}

	public void setCost_amount(double cost_amount) {
		this.cost_amount = cost_amount;
	}

	/**
	 * Fixed serialization version. An instance serialized with a different value fails to
	 * deserialize with InvalidClassException, so changing this number makes earlier serialized
	 * P2PItem objects unreadable.
	 */
	private static final long serialVersionUID = 2;
	private double cost_amount;
	private String product_name;

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String url;
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The setter stores the caller's list itself and clone() shares it, so adding to or removing
	 * from it shows through every holder of that list.
	 */
	private List<AmortizationItem> product_amortization;

	public List<AmortizationItem> getProduct_amortization() {
		return product_amortization;
	}

	public void setProduct_amortization(List<AmortizationItem> product_amortization) {
		this.product_amortization = product_amortization;
	}

	/**
	 * This is the local database key for the _id column, and it is independent of the int id field
	 * below; nothing in this class keeps the two in sync.
	 */
	@Column(column = "_id")
	private long _id;
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isIs_app_exclusive() {
		return is_app_exclusive;
	}

	public void setIs_app_exclusive(boolean is_app_exclusive) {
		this.is_app_exclusive = is_app_exclusive;
	}

	/**
	 * total_earning is a String while the rates and amounts are doubles, so any arithmetic on it
	 * needs the caller to parse it first.
	 */
	private String category;
	private String total_earning;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTotal_earning() {
		return total_earning;
	}

	public void setTotal_earning(String total_earning) {
		this.total_earning = total_earning;
	}

	/**
	 * The activityentity column holds the related ActivityEntity's _id, not its fields, so the
	 * activity is saved and loaded as a separate row.
	 */
	@Foreign(column = "activityentity", foreign = "_id")
	private ActivityEntity activity;

	public ActivityEntity getActivity() {
		return activity;
	}

	public void setActivity(ActivityEntity activity) {
		this.activity = activity;
	}

	private String name;
	private boolean is_app_exclusive;
	private int id;
	private String short_name;
	private String serial_number;
	private String contract_serial_number;
	private String status;
	private int period;
	private String brief;
	/**
	 * Both rates are stored as plain doubles, and nothing here checks their unit or range.
	 */
	private double expected_earning_rate;
	private double excess_earning_rate;
	private String excess_earning_description;
	private String pay_method;
	private int amortization_count;
	private String repaying_source;
	private String baoli_original_contract_number;
	private String baoli_original_contract_name;
	private String baoli_trade_relation;
	private String borrower_name;
	private String borrower_phone;
	private String borrower_id_number;
	private String borrower_bankcard;
	private String borrower_bankcard_bank_code;
	private String borrower_bankcard_bank_province;
	private String borrower_bankcard_bank_city;
	private String borrower_bankcard_bank_branch;
	/**
	 * Amounts are doubles, so sums and differences carry binary rounding: for example, 0.1 + 0.2
	 * gives 0.30000000000000004, not 0.3.
	 */
	private double total_amount;
	private double ordered_amount;

	/**
	 * A two-level map saved in the extradata column. LinkedHashMap keeps insertion order at both
	 * levels, so iteration follows the order in which entries were put in. The getter returns the
	 * live map and clone() shares it.
	 */
	@Column(column = "extradata")
	private LinkedHashMap<String ,LinkedHashMap<String,String>> extra_data;
	/**
	 * The three times are Strings that are never parsed or checked here. Comparing them as text
	 * orders them correctly only if all three use one fixed-width format.
	 */
	private String publish_time;
	private String end_time;
	private String soldout_time;
	/**
	 * This per-user limit is a double like the amounts, and nothing in the class compares it
	 * against ordered_amount or total_amount.
	 */
	private double limit_per_user;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getContract_serial_number() {
		return contract_serial_number;
	}

	public void setContract_serial_number(String contract_serial_number) {
		this.contract_serial_number = contract_serial_number;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}


	public double getExpected_earning_rate() {
		return expected_earning_rate;
	}

	public P2PWarrantCompany getWarrant_company() {
		return warrant_company;
	}

	public void setWarrant_company(P2PWarrantCompany warrant_company) {
		this.warrant_company = warrant_company;
	}

	public void setExpected_earning_rate(double expected_earning_rate) {
		this.expected_earning_rate = expected_earning_rate;
	}

	public double getExcess_earning_rate() {
		return excess_earning_rate;
	}

	public void setExcess_earning_rate(double excess_earning_rate) {
		this.excess_earning_rate = excess_earning_rate;
	}

	public String getExcess_earning_description() {
		return excess_earning_description;
	}

	public void setExcess_earning_description(String excess_earning_description) {
		this.excess_earning_description = excess_earning_description;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public int getAmortization_count() {
		return amortization_count;
	}

	public void setAmortization_count(int amortization_count) {
		this.amortization_count = amortization_count;
	}

	public String getRepaying_source() {
		return repaying_source;
	}

	public void setRepaying_source(String repaying_source) {
		this.repaying_source = repaying_source;
	}

	public String getBaoli_original_contract_number() {
		return baoli_original_contract_number;
	}

	public void setBaoli_original_contract_number(String baoli_original_contract_number) {
		this.baoli_original_contract_number = baoli_original_contract_number;
	}

	public String getBaoli_original_contract_name() {
		return baoli_original_contract_name;
	}

	public void setBaoli_original_contract_name(String baoli_original_contract_name) {
		this.baoli_original_contract_name = baoli_original_contract_name;
	}

	public String getBaoli_trade_relation() {
		return baoli_trade_relation;
	}

	public void setBaoli_trade_relation(String baoli_trade_relation) {
		this.baoli_trade_relation = baoli_trade_relation;
	}

	public String getBorrower_name() {
		return borrower_name;
	}

	public void setBorrower_name(String borrower_name) {
		this.borrower_name = borrower_name;
	}

	public String getBorrower_phone() {
		return borrower_phone;
	}

	public void setBorrower_phone(String borrower_phone) {
		this.borrower_phone = borrower_phone;
	}

	public String getBorrower_id_number() {
		return borrower_id_number;
	}

	public void setBorrower_id_number(String borrower_id_number) {
		this.borrower_id_number = borrower_id_number;
	}

	public String getBorrower_bankcard() {
		return borrower_bankcard;
	}

	public void setBorrower_bankcard(String borrower_bankcard) {
		this.borrower_bankcard = borrower_bankcard;
	}

	public String getBorrower_bankcard_bank_code() {
		return borrower_bankcard_bank_code;
	}

	public void setBorrower_bankcard_bank_code(String borrower_bankcard_bank_code) {
		this.borrower_bankcard_bank_code = borrower_bankcard_bank_code;
	}

	public String getBorrower_bankcard_bank_province() {
		return borrower_bankcard_bank_province;
	}

	public void setBorrower_bankcard_bank_province(String borrower_bankcard_bank_province) {
		this.borrower_bankcard_bank_province = borrower_bankcard_bank_province;
	}

	public String getBorrower_bankcard_bank_city() {
		return borrower_bankcard_bank_city;
	}

	public void setBorrower_bankcard_bank_city(String borrower_bankcard_bank_city) {
		this.borrower_bankcard_bank_city = borrower_bankcard_bank_city;
	}

	public String getBorrower_bankcard_bank_branch() {
		return borrower_bankcard_bank_branch;
	}

	public void setBorrower_bankcard_bank_branch(String borrower_bankcard_bank_branch) {
		this.borrower_bankcard_bank_branch = borrower_bankcard_bank_branch;
	}

	public double getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(double total_amount) {
		this.total_amount = total_amount;
	}

	public double getOrdered_amount() {
		return ordered_amount;
	}

	public void setOrdered_amount(double ordered_amount) {
		this.ordered_amount = ordered_amount;
	}

	public LinkedHashMap<String ,LinkedHashMap<String,String>> getExtra_data() {
		return extra_data;
	}

	public void setExtra_data(LinkedHashMap<String ,LinkedHashMap<String,String>> extra_data) {
		this.extra_data = extra_data;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getSoldout_time() {
		return soldout_time;
	}

	public void setSoldout_time(String soldout_time) {
		this.soldout_time = soldout_time;
	}

	public double getLimit_per_user() {
		return limit_per_user;
	}

	public void setLimit_per_user(double limit_per_user) {
		this.limit_per_user = limit_per_user;
	}

	/**
	 * The P2PWarrantCompany column holds the company row's _id; clone() gives each copy its own
	 * company object.
	 */
	@Foreign(column = "P2PWarrantCompany", foreign = "_id")
	private P2PWarrantCompany warrant_company;
	private String usage;
	private String short_usage;

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getShort_usage() {
		return short_usage;
	}

	public void setShort_usage(String short_usage) {
		this.short_usage = short_usage;
	}

	/**
	 * This method is static, so it returns the class constant 2, not a per-instance value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * display_status is kept apart from status; both are free-form Strings, and nothing here
	 * derives one from the other.
	 */
	public String getDisplay_status() {
		return display_status;
	}

	public void setDisplay_status(String display_status) {
		this.display_status = display_status;
	}

	private String display_status;

	private boolean is_taojin;
	/** The product's activity labels, e.g. "新手标". */
	private String activity_tags;
	/** True for a novice product, which a user can buy once. */
	private boolean is_novice;

	/**
	 * The getter keeps the field's is_ prefix, so accessor-based property discovery sees a
	 * property named is_taojin.
	 */
	public boolean isIs_taojin() {
		return is_taojin;
	}

	public void setIs_taojin(boolean is_taojin) {
		this.is_taojin = is_taojin;
	}

	/**
	 * No setter pairs with this getter, and the constructor leaves the field unset, so it stays
	 * null unless it is written directly.
	 */
	public String getActivity_tags() {
		return activity_tags;
	}

	/**
	 * Because the getter is named isNovice, accessor-based discovery sees a property called novice
	 * rather than is_novice. The field defaults to false.
	 */
	public boolean isNovice() {
		return is_novice;
	}


}
