/*
 * Response with a desk number, order id and order number, plus an int unpaid amount. Only the desk
 * number and order number can be set afterwards.
 */
package com.valmezo.android.ggsj.bean;

public class ReletResult extends BaseInfo {
	private String deskNo;
	private String orderId;
	private String orderNo;
	private int unPayAmount;

	public String getDeskNo() {
		return deskNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getUnPayAmount() {
		return unPayAmount;
	}

	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
