/*
 * Extends BaseInfo with three detail objects, for coupons, orders and return coupons. Each may be
 * null if not filled.
 */
package com.valmezo.android.ggsj.bean;

public class GetTodaySum extends BaseInfo {
	private CouponDetail couponDetail;
	private OrderDetail orderDetail;
	private ReturnCouponDetail returnCouponDetail;

	public CouponDetail getCouponDetail() {
		return couponDetail;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public ReturnCouponDetail getReturnCouponDetail() {
		return returnCouponDetail;
	}
}
