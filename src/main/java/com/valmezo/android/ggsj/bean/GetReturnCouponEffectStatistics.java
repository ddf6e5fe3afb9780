/*
 * Extends BaseInfo with return coupon statistics: an average rate, monthly send and verify
 * numbers, a not-used number, the present month verify rate and a list of
 * ReturnCouponStatisticsInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetReturnCouponEffectStatistics extends BaseInfo {
	/**
	 * Every rate and number here is a String. Callers parse them before comparing or summing, and
	 * nothing checks that presentMonthVerifyRate matches monthVerifyNum over monthSendNum.
	 */
	private String averageRate;
	private List<ReturnCouponStatisticsInfo> data;
	private String monthSendNum;
	private String monthVerifyNum;
	private String notUsedNum;
	private String presentMonthVerifyRate;

	public String getAverageRate() {
		return averageRate;
	}

	public List<ReturnCouponStatisticsInfo> getData() {
		return data;
	}

	public String getMonthSendNum() {
		return monthSendNum;
	}

	public String getMonthVerifyNum() {
		return monthVerifyNum;
	}

	public String getNotUsedNum() {
		return notUsedNum;
	}

	public String getPresentMonthVerifyRate() {
		return presentMonthVerifyRate;
	}
}
