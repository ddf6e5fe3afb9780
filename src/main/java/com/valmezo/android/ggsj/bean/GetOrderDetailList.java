/*
 * Extends BaseInfo with a list of OrderInfo and a total page count.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetOrderDetailList extends BaseInfo {
	private List<OrderInfo> order;
	private int totalPage;

	public List<OrderInfo> getOrder() {
		return order;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
