/*
 * Extends BaseInfo with a single QueryReturnCouponResult, null until set.
 */
package com.valmezo.android.ggsj.bean;

public class GetReturnCouponResponse extends BaseInfo {
	public QueryReturnCouponResult getResult() {
		return result;
	}

	public void setResult(QueryReturnCouponResult result) {
		this.result = result;
	}

	private QueryReturnCouponResult result;
}
