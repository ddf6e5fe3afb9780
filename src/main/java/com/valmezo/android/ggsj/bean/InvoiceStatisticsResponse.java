/*
 * Extends BaseInfo with a double total amount and a String total count, so the count must be
 * parsed before use.
 */
package com.valmezo.android.ggsj.bean;

public class InvoiceStatisticsResponse extends BaseInfo {
	private double totalAmount;
	private String totalCount;

	public double getTotalAmount() {
		return totalAmount;
	}

	public String getTotalCount() {
		return totalCount;
	}
}
