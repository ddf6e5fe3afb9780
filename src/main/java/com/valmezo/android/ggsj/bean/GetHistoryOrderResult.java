/*
 * Extends BaseInfo with one page of OrderInfo history plus the current page number and the total
 * page count.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetHistoryOrderResult extends BaseInfo {
	private List<OrderInfo> historyOrderList;
	/**
	 * Both are plain ints that default to 0, so a missing value looks the same as page 0.
	 */
	private int page;
	private int totalPage;

	public List<OrderInfo> getHistoryOrderList() {
		return historyOrderList;
	}

	public int getPage() {
		return page;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
