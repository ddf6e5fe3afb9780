/*
 * Read-only result of placing an order: creation date, order id and order number, all strings.
 */
package com.valmezo.android.ggsj.bean;

public class OrderSuccessResponse {
	private String createDate;
	private String orderId;
	private String orderNo;

	public String getCreateDate() {
		return createDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}
}
