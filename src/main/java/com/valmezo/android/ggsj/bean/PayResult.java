/*
 * Payment response that adds one OrderInfoBean to BaseInfo. That bean describes the paid order:
 * address, desk, category, amounts, create and pay times, pay method, user phone, and any returned
 * coupons as OrderCouponItem entries. Every field has only a getter, so callers can read the order
 * but cannot change it.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class PayResult extends BaseInfo {
	private OrderInfoBean orderInfo;

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public static class OrderInfoBean {
		private String address;
		private String batchId;
		private String createTime;
		private String deskNo;
		private String deskType;
		/**
		 * Discount, pay amount and total price are doubles, so sums and equality checks can carry
		 * binary rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004.
		 */
		private double discount;
		private int orderCategory;
		private String orderId;
		private String orderNo;
		private int orderNum;
		private PayWayInfo orderPayWay;
		private double payAmount;
		private String payTime;
		private List<OrderCouponItem> returnCouponList;
		private double totalPrice;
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

		public String getDeskNo() {
			return deskNo;
		}

		public String getDeskType() {
			return deskType;
		}

		public double getDiscount() {
			return discount;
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

		public int getOrderNum() {
			return orderNum;
		}

		public PayWayInfo getOrderPayWay() {
			return orderPayWay;
		}

		public double getPayAmount() {
			return payAmount;
		}

		public String getPayTime() {
			return payTime;
		}

		public List<OrderCouponItem> getReturnCouponList() {
			return returnCouponList;
		}

		public double getTotalPrice() {
			return totalPrice;
		}

		public String getUserPhone() {
			return userPhone;
		}
	}
}
