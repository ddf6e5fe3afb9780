/*
 * Response whose DataBean holds two lists of StatisticRecordUseCouponInfo, one in useCouponInfo
 * and one in useGeneralCouponInfo. Either list is null if it was never assigned.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class StatisticRecordInfo extends BaseInfo {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<StatisticRecordUseCouponInfo> useCouponInfo;
		private List<StatisticRecordUseCouponInfo> useGeneralCouponInfo;

		public List<StatisticRecordUseCouponInfo> getUseCouponInfo() {
			return useCouponInfo;
		}

		public List<StatisticRecordUseCouponInfo> getUseGeneralCouponInfo() {
			return useGeneralCouponInfo;
		}
	}
}
