package com.valmezo.android.ggsj.bean;

/**
 * One cash record: amount, order number, payment description and payment time, all strings and
 * read-only.
 */
public class CashListBean {
	private String money;
	private String orderNo;
	private String payDesc;
	private String payTime;

	public String getMoney() {
		return money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public String getPayTime() {
		return payTime;
	}
}
