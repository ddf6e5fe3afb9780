/*
 * Extends BaseInfo with two lists of the same item type, one for expired entries and one named
 * nomalList. Both are read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetCouponEffectStatistics extends BaseInfo {
	private List<CouponEffectStatisticsListItem> expiredList;
	/**
	 * The field and getter are spelled nomal; renaming either changes the name that
	 * reflection-based code sees.
	 */
	private List<CouponEffectStatisticsListItem> nomalList;

	public List<CouponEffectStatisticsListItem> getExpiredList() {
		return expiredList;
	}

	public List<CouponEffectStatisticsListItem> getNomalList() {
		return nomalList;
	}
}
