/*
 * Read-only summary of one user's login time, order count and income, and refund count and amount.
 * No setter or constructor assigns these private fields, so only reflection-based code can fill
 * them.
 */
package com.valmezo.android.ggsj.bean;

public class CashUserInfo {
	private String loginTimeStr;
	/**
	 * Order and refund counts are kept as strings, while income and refund amounts are doubles, so
	 * callers must parse the counts before doing arithmetic.
	 */
	private String orderCounts;
	private double orderIncome;
	private String refundCounts;
	private double refundOut;
	private String userName;

	public String getLoginTimeStr() {
		return loginTimeStr;
	}

	public String getOrderCounts() {
		return orderCounts;
	}

	public double getOrderIncome() {
		return orderIncome;
	}

	public String getRefundCounts() {
		return refundCounts;
	}

	public double getRefundOut() {
		return refundOut;
	}

	public String getUserName() {
		return userName;
	}
}
