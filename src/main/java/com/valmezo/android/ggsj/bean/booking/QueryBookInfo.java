/*
 * A list of bookings on top of BaseInfo, each with contact data, times, status, remark and the
 * desks it uses. Snake-case fields such as linkman_tel sit next to camelCase ones such as
 * reservedStatus, and the getters keep those names exactly as they are.
 */
package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

public class QueryBookInfo extends BaseInfo {
	/**
	 * orderList reads as null when nothing set it, and so does each booking's deskInfo.
	 */
	private List<QueryBookInfo.OrderListBean> orderList;

	public List<QueryBookInfo.OrderListBean> getOrderList() {
		return orderList;
	}

	public static class OrderListBean {
		/**
		 * count and gender are ints that read 0 when absent; every other field of a booking is
		 * text or a list.
		 */
		private int count;
		private List<QueryBookInfo.OrderListBean.DeskInfoBean> deskInfo;
		private String expected_arrive_time;
		private int gender;
		private String id;
		private String linkman_name;
		private String linkman_tel;
		private String member;
		private String remark;
		private String reservedStatus;
		private String start_time;

		public int getCount() {
			return count;
		}

		public List<QueryBookInfo.OrderListBean.DeskInfoBean> getDeskInfo() {
			return deskInfo;
		}

		public String getExpected_arrive_time() {
			return expected_arrive_time;
		}

		public int getGender() {
			return gender;
		}

		public String getId() {
			return id;
		}

		public String getLinkman_name() {
			return linkman_name;
		}

		public String getLinkman_tel() {
			return linkman_tel;
		}

		public String getMember() {
			return member;
		}

		public String getRemark() {
			return remark;
		}

		public String getReservedStatus() {
			return reservedStatus;
		}

		public String getStart_time() {
			return start_time;
		}

		/**
		 * Each desk of a booking gives only its number and type, both as text.
		 */
		public static class DeskInfoBean {
			private String deskNo;
			private String deskType;

			public String getDeskNo() {
				return deskNo;
			}

			public String getDeskType() {
				return deskType;
			}
		}
	}
}
