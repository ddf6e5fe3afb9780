/*
 * One order of a batch, as read-only data: ids and numbers, the customer's name, phone, sex and
 * address, status, pay state and prices, plus lists of payment ways and timed dishes. There are
 * only getters, so all values come from outside the class, and a list that was never filled reads
 * as null rather than empty.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.PayWayInfo;
import java.util.List;

public class BatchOrder {
	private String address;
	private String batchId;
	private String createTime;
	/**
	 * isPay, orderCategory, orderStatus, payPrice, sex and totalPrice are ints that read 0 when
	 * absent, so a real 0 cannot be told apart from a missing value.
	 */
	private int isPay;
	private int orderCategory;
	private String orderId;
	private String orderNo;
	private List<PayWayInfo> orderPayWay;
	private int orderStatus;
	private String orderType;
	private int payPrice;
	private int sex;
	private List<OrderDetailTimeDishInfo> timeDishInfo;
	private int totalPrice;
	private String userName;
	private String userPhone;

	public String getAddress() {
		return address;
	}

	public String getBatchId() {
		return batchId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getIsPay() {
		return isPay;
	}

	public int getOrderCategory() {
		return orderCategory;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public List<PayWayInfo> getOrderPayWay() {
		return orderPayWay;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public int getSex() {
		return sex;
	}

	public List<OrderDetailTimeDishInfo> getTimeDishInfo() {
		return timeDishInfo;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}
}
