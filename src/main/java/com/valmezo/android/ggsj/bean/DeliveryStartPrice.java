/*
 * Extends BaseInfo with one read-only double price.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryStartPrice extends BaseInfo {
	private double price;

	public double getPrice() {
		return price;
	}
}
