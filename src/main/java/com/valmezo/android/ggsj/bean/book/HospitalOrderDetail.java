/*
 * The full record of one order as read-only data. It has every field of BatchOrder, plus cancel
 * time and reason, device name, operator as a number and as text, remark, returned amount and
 * submit way. The two classes are not linked, so a field added to one is not carried to the other.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.PayWayInfo;
import java.util.List;

public class HospitalOrderDetail {
	private String address;
	private String batchId;
	private String cancelOrderTime;
	private String cancelReason;
	private String createTime;
	private String deviceName;
	private int isPay;
	/**
	 * operator is an int and orderOperator a String; the two sit side by side and neither is
	 * derived from the other.
	 */
	private int operator;
	private int orderCategory;
	private String orderId;
	private String orderNo;
	private String orderOperator;
	/**
	 * This list and timeDishInfo read as null, not empty, when nothing set them, so code that
	 * iterates them must check first.
	 */
	private List<PayWayInfo> orderPayWay;
	private int orderStatus;
	private String orderType;
	private int payPrice;
	private String remark;
	/**
	 * returnPrice, like payPrice and totalPrice, is an int that reads 0 when absent.
	 */
	private int returnPrice;
	private int sex;
	private String submitWay;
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

	public String getCancelOrderTime() {
		return cancelOrderTime;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getIsPay() {
		return isPay;
	}

	public int getOperator() {
		return operator;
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

	public String getOrderOperator() {
		return orderOperator;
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

	public String getRemark() {
		return remark;
	}

	public int getReturnPrice() {
		return returnPrice;
	}

	public int getSex() {
		return sex;
	}

	public String getSubmitWay() {
		return submitWay;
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
