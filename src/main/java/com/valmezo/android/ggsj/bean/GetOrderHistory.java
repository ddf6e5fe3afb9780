/*
 * Extends BaseInfo with one read-only list of OrderHistoryData.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetOrderHistory extends BaseInfo {
	private List<OrderHistoryData> data;

	public List<OrderHistoryData> getData() {
		return data;
	}
}
