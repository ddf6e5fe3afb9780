/*
 * Extends BaseInfo with one read-only list of CouponStatisticsItem.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetCouponStatistics extends BaseInfo {
	private List<CouponStatisticsItem> data;

	public List<CouponStatisticsItem> getData() {
		return data;
	}
}
