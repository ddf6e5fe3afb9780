/*
 * Extends BaseInfo with a list of invoiced orders. Each has desk, level and category strings,
 * order id and number, leave-shop time, user phone, and integer pay and total prices.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class InvoicedOrder extends BaseInfo {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Static nested type, so elements can be built without an outer InvoicedOrder.
	 */
	public static class DataBean {
		private String deskNo;
		private String deskType;
		private String leaveShopTime;
		private String levelId;
		private String orderCategory;
		private String orderId;
		private String orderNo;
		/**
		 * payPrice and totalPrice are ints, whereas InvoiceDetail keeps its totals as doubles, so
		 * moving amounts between the two classes needs a conversion. Nothing here checks how
		 * payPrice relates to totalPrice.
		 */
		private int payPrice;
		private int totalPrice;
		private String userPhone;

		public String getDeskNo() {
			return deskNo;
		}

		public String getDeskType() {
			return deskType;
		}

		public String getLeaveShopTime() {
			return leaveShopTime;
		}

		public String getLevelId() {
			return levelId;
		}

		public String getOrderCategory() {
			return orderCategory;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public int getPayPrice() {
			return payPrice;
		}

		public int getTotalPrice() {
			return totalPrice;
		}

		public String getUserPhone() {
			return userPhone;
		}
	}
}
