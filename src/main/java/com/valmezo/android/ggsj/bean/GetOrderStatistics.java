/*
 * Extends BaseInfo with order statistics for today and this week, plus two lists of consume amount
 * and order data points. All values are read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetOrderStatistics extends BaseInfo {
	private List<ConsumeAmountData> consumeAmountData;
	private List<OrderData> orderData;
	/**
	 * The ByFen amounts and both counts are strings, not numbers. Callers must parse them, and
	 * handle null or non-numeric text, before doing arithmetic.
	 */
	private String thisWeekConsumeAmountByFen;
	private String thisWeekOrderCount;
	private String todayConsumeAmountByFen;
	private String todayOrderCount;

	public List<ConsumeAmountData> getConsumeAmountData() {
		return consumeAmountData;
	}

	public List<OrderData> getOrderData() {
		return orderData;
	}

	public String getThisWeekConsumeAmountByFen() {
		return thisWeekConsumeAmountByFen;
	}

	public String getThisWeekOrderCount() {
		return thisWeekOrderCount;
	}

	public String getTodayConsumeAmountByFen() {
		return todayConsumeAmountByFen;
	}

	public String getTodayOrderCount() {
		return todayOrderCount;
	}
}
