/*
 * Extends BaseInfo with a list of unused return coupons in data and per-cycle statistics in
 * summary. Both lists are read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetNotUsedReturnCouponList extends BaseInfo {
	private List<NotUsedReturnCoupon> data;
	private List<NotUsedReturnCouponStatisticsByCycle> summary;

	public List<NotUsedReturnCoupon> getData() {
		return data;
	}

	public List<NotUsedReturnCouponStatisticsByCycle> getSummary() {
		return summary;
	}
}
