/*
 * Read-only order summary: order number, status, table number and type, update time, user name and
 * contact phone. Its sub-orders are held as a list of SubOrderList.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class OrderListInfo {
	private String linkPhone;
	private String orderNumber;
	private String orderStatus;
	/**
	 * This is null rather than empty when never assigned, so check it before iterating.
	 */
	private List<SubOrderList> subOrderList;
	private String tableNumber;
	private String tableType;
	private String updateTime;
	private String userName;

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public List<SubOrderList> getSubOrderList() {
		return subOrderList;
	}

	public String getTableNumber() {
		return tableNumber;
	}

	public String getTableType() {
		return tableType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserName() {
		return userName;
	}
}
