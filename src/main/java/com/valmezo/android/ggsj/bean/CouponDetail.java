/*
 * Summarises coupons as total sent and verified counts plus a per-activity list of
 * CouponDetailListItem. The counts stay strings, so summing or comparing them needs parsing first,
 * and nothing here checks that the totals match the items.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class CouponDetail {

	/*"data": {
        "sendNum": "6",
        "verifyNum": "1",
        "list": [
            {
                "activityName": "点评里发放的优惠券四",
                "sendNum": "0",
                "verifyNum": "0"
            },
            {
                "activityName": "直接发放的优惠券一",
                "sendNum": "0",
                "verifyNum": "0"
            }
        ]
    },*/
	private String sendNum;
	private String verifyNum;
	private List<CouponDetailListItem> list;
	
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
	/**
	 * Returns the list as stored, which is null if it was never set.
	 */
	public List<CouponDetailListItem> getList() {
		return list;
	}
	public void setList(List<CouponDetailListItem> list) {
		this.list = list;
	}
	
}
