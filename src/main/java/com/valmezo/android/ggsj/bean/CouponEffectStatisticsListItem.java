/*
 * One row of coupon effect statistics: activity name, coupon type and detail, validity range, sent
 * and verified counts, and a verification rate. Every value is kept as a string behind plain
 * accessors, so no parsing or range check happens here.
 */
package com.valmezo.android.ggsj.bean;

public class CouponEffectStatisticsListItem {

	/*"activityName": "2015-07-28 免单",
    "couponType": "1",
    "couponDetail": "100",
    "expiredDate": "2015-07-28~2015-08-01",
    "sendNum": "1",
    "verifyNum": "1",
    "verifyRate": "100.00"*/
	private String activityName;
	private String couponType;
	private String couponDetail;
	/**
	 * One string holds the whole validity range, with both dates joined by a tilde as in the
	 * sample. Splitting it is left to the caller.
	 */
	private String expiredDate;
	private String sendNum;
	private String verifyNum;
	private String verifyRate;
	
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getCouponType() {
		return couponType;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public String getCouponDetail() {
		return couponDetail;
	}
	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	public String getSendNum() {
		return sendNum;
	}
	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}
	public String getVerifyNum() {
		return verifyNum;
	}
	public void setVerifyNum(String verifyNum) {
		this.verifyNum = verifyNum;
	}
	public String getVerifyRate() {
		return verifyRate;
	}
	public void setVerifyRate(String verifyRate) {
		this.verifyRate = verifyRate;
	}
	
}
