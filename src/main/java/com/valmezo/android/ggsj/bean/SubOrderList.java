/*
 * Holds one order number; the class itself has no way to set it.
 */
package com.valmezo.android.ggsj.bean;

public class SubOrderList {
	private String orderNumber;

	public String getOrderNumber() {
		return orderNumber;
	}
}
