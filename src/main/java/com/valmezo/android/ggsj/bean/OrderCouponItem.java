/*
 * Read-only coupon entry of content, an int count and a type, listed by PayResult.OrderInfoBean.
 */
package com.valmezo.android.ggsj.bean;

public class OrderCouponItem {
	private String content;
	private int num;
	private String type;

	public String getContent() {
		return content;
	}

	public int getNum() {
		return num;
	}

	public String getType() {
		return type;
	}
}
