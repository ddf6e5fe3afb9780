/*
 * Extends BaseInfo with one integer channel code that code can read but not set.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryChannel extends BaseInfo {
	private int channel;

	public int getChannel() {
		return channel;
	}
}
