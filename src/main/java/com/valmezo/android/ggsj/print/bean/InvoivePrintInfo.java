/*
 * Holds a total price and a url, read through getters only.
 */
package com.valmezo.android.ggsj.print.bean;

public class InvoivePrintInfo {
	private double totalPrice;
	private String url;

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getUrl() {
		return url;
	}
}
