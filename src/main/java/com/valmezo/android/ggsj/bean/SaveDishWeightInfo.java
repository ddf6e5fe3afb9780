/*
 * Response that adds one double dish price to BaseInfo, reading 0.0 when never assigned.
 */
package com.valmezo.android.ggsj.bean;

public class SaveDishWeightInfo extends BaseInfo {
	private double dishPrice;

	public double getDishPrice() {
		return dishPrice;
	}
}
