/*
 * Settlement response holding one DishList with the dishes, deposit, payment, refund and timeout
 * amounts, timing strings, and further DishList entries for renewed orders. Both levels nest:
 * renewOrderList holds more DishList objects, and each DishListBean can hold sub-items of its own
 * type. A complete walk must therefore descend through both. The only setters are for reletDish
 * and subItems, so callers can flag dishes and replace sub-items after receiving them.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class SettlementInfo extends BaseInfo {
	private DishList dishList;

	public DishList getDishList() {
		return dishList;
	}

	public static class DishList {
		private List<SettlementInfo.DishList.DishListBean> dishList;
		private String createTime;
		private int custDepositPayed;
		private int custTotalPayed;
		private int depositPrice;
		private String queryTime;
		private int refundPrice;
		/**
		 * Has the same type as the enclosing class, so each renewed order carries its own dish
		 * list and may list renewals of its own. A recursive walk ends where this list is null or
		 * empty.
		 */
		private List<SettlementInfo.DishList> renewOrderList;
		/**
		 * An int amount like the other money fields here, whereas mainAndCurrentSubPrice on each
		 * dish is a double.
		 */
		private int summaryPriceByFen;
		private int timeoutAmount;

		public List<SettlementInfo.DishList.DishListBean> getDishList() {
			return dishList;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getCustDepositPayed() {
			return custDepositPayed;
		}

		public int getCustTotalPayed() {
			return custTotalPayed;
		}

		public int getDepositPrice() {
			return depositPrice;
		}

		public String getQueryTime() {
			return queryTime;
		}

		public int getRefundPrice() {
			return refundPrice;
		}

		public List<SettlementInfo.DishList> getRenewOrderList() {
			return renewOrderList;
		}

		public int getSummaryPriceByFen() {
			return summaryPriceByFen;
		}

		public int getTimeoutAmount() {
			return timeoutAmount;
		}

		public static class DishListBean {
			private String attrCombo;
			private int chargeType;
			private int deposit;
			private String dishId;
			private String dishName;
			private double mainAndCurrentSubPrice;
			private int num;
			private String rentStartTime;
			/**
			 * Sub-items share this type, so only the data decides how deep the nesting goes.
			 */
			private List<SettlementInfo.DishList.DishListBean> subItems;
			private int timeoutAmount;
			private int timeoutSecound;
			private boolean reletDish;

			public String getAttrCombo() {
				return attrCombo;
			}

			public int getChargeType() {
				return chargeType;
			}

			public int getDeposit() {
				return deposit;
			}

			public String getDishId() {
				return dishId;
			}

			public String getDishName() {
				return dishName;
			}

			public double getMainAndCurrentSubPrice() {
				return mainAndCurrentSubPrice;
			}

			public int getNum() {
				return num;
			}

			public String getRentStartTime() {
				return rentStartTime;
			}

			public List<SettlementInfo.DishList.DishListBean> getSubItems() {
				return subItems;
			}

			public int getTimeoutAmount() {
				return timeoutAmount;
			}

			public int getTimeoutSecound() {
				return timeoutSecound;
			}

			public boolean isReletDish() {
				return reletDish;
			}

			public void setReletDish(boolean reletDish) {
				this.reletDish = reletDish;
			}

			public void setSubItems(List<SettlementInfo.DishList.DishListBean> subItems) {
				this.subItems = subItems;
			}
		}
	}
}
