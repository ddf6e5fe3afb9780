/*
 * Mutable record of one order: amount, desk number and type, category, order number, time and
 * phone. Every field is a String with a getter and a setter.
 */
package com.valmezo.android.ggsj.bean;

public class OrderRecordInfo {
	/**
	 * The amount is kept as text, so any arithmetic needs it parsed first, and the parsing must
	 * handle null or a non-numeric value.
	 */
	private String consumeAmount;
	private String deskNo;
	private String deskType;
	private String orderCategory;
	private String orderNo;
	private String orderTime;
	private String phone;

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public String getDeskNo() {
		return deskNo;
	}

	public String getDeskType() {
		return deskType;
	}

	public String getOrderCategory() {
		return orderCategory;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}

	public void setDeskType(String deskType) {
		this.deskType = deskType;
	}

	public void setOrderCategory(String orderCategory) {
		this.orderCategory = orderCategory;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
