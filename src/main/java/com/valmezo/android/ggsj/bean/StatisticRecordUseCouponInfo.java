/*
 * Read-only coupon usage statistic: coupon id, title, type, content, detail and info strings, a
 * general activity id, a prize level, and today and total counts kept as strings. It also has two
 * int flags, isReturnCoupon and prizeFlag.
 */
package com.valmezo.android.ggsj.bean;

public class StatisticRecordUseCouponInfo {
	private String couponContent;
	private String couponDetail;
	private String couponId;
	private String couponInfo;
	private String couponTitle;
	private String couponType;
	private String generalActivityId;
	/**
	 * The two flags are ints, not booleans, and read as 0 when never assigned; the counts below
	 * are strings.
	 */
	private int isReturnCoupon;
	private int prizeFlag;
	private String prizeLevel;
	private String title;
	private String todayNum;
	private String totalNum;

	public String getCouponContent() {
		return couponContent;
	}

	public String getCouponDetail() {
		return couponDetail;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getCouponInfo() {
		return couponInfo;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getGeneralActivityId() {
		return generalActivityId;
	}

	public int getIsReturnCoupon() {
		return isReturnCoupon;
	}

	public int getPrizeFlag() {
		return prizeFlag;
	}

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public String getTitle() {
		return title;
	}

	public String getTodayNum() {
		return todayNum;
	}

	public String getTotalNum() {
		return totalNum;
	}
}
