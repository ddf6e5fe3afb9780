/*
 * Read-only pair of coupon info text and use time text; with no setters, only reflection-based
 * code fills them.
 */
package com.valmezo.android.ggsj.bean;

public class CouponUserDetails {
	private String couponInfo;
	private String useTime;

	public String getCouponInfo() {
		return couponInfo;
	}

	public String getUseTime() {
		return useTime;
	}
}
