/*
 * Extends BaseInfo with one order's details: the order itself, its invoice, coupons, payment ways,
 * return coupons and a return coupon status. It also carries three ent text fields. Only the three
 * ent fields and orderInfo have setters.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetOrderDetailResult extends BaseInfo {
	private OrderInvoiceBean invoice;
	private List<OrderCouponItem> orderCouponItems;
	private OrderInfo orderInfo;
	private List<PayWayInfo> orderPayWay;
	private List<OrderCouponItem> returnCouponList;
	/**
	 * An int with a lowercase s in its name; the getter keeps the same spelling.
	 */
	private int returnCouponstatus;
	/**
	 * entAddress, entName and entPhone have setters but no getters, so code can fill them but only
	 * reflection-based code reads them back.
	 */
	private String entAddress;
	private String entName;
	private String entPhone;

	public OrderInvoiceBean getInvoice() {
		return invoice;
	}

	public List<OrderCouponItem> getOrderCouponItems() {
		return orderCouponItems;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public List<PayWayInfo> getOrderPayWay() {
		return orderPayWay;
	}

	public List<OrderCouponItem> getReturnCouponList() {
		return returnCouponList;
	}

	public int getReturnCouponstatus() {
		return returnCouponstatus;
	}

	public void setEntAddress(String entAddress) {
		this.entAddress = entAddress;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setEntPhone(String entPhone) {
		this.entPhone = entPhone;
	}

	/**
	 * Replaces the OrderInfo reference outright; the other lists are left unchanged and may no
	 * longer match it.
	 */
	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
