/*
 * One row of the per-activity breakdown held by CouponDetail: an activity name with its sent and
 * verified counts. The counts are strings, as in the sample, so callers have to parse them before
 * any arithmetic.
 */
package com.valmezo.android.ggsj.bean;

public class CouponDetailListItem {

	/*  {
                "activityName": "点评里发放的优惠券四",
                "sendNum": "0",
                "verifyNum": "0"
            },*/
	private String activityName;
	private String sendNum;
	private String verifyNum;
	
	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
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
	
}
