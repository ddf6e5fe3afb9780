/*
 * Wraps a list of gift exchange records. Each ExchangeRecordsBean holds one exchange's gift
 * details, phone number, member level name, the points it consumed and its time as text.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class ExchangeRecords extends BaseInfo {
	/**
	 * Null until set; getRecord hands back this list itself, so a caller that changes it changes
	 * this holder's contents.
	 */
	private List<ExchangeRecordsBean> record;

	public List<ExchangeRecordsBean> getRecord() {
		return record;
	}

	public void setRecord(List<ExchangeRecordsBean> record) {
		this.record = record;
	}

	/**
	 * Static nested, so instances can be created without an ExchangeRecords object.
	 */
	public static class ExchangeRecordsBean {
		/**
		 * giftType : 优惠券 giftId : 16061321101162713 giftName : 代金券 telNo :
		 * unitPrice : 0 amount : 1 memberLevelName : VIP会员 consumePoint :
		 * 100 remark : exchangeTime : 2016-06-13 21:10:00
		 */

		private String giftType;
		private String giftId;
		private String giftName;
		private String telNo;
		private String memberLevelName;
		/**
		 * An int, so a record with no point value reads back as 0, which looks the same as a
		 * zero-point exchange.
		 */
		private int consumePoint;
		/**
		 * Kept as the raw string from the response; no date parsing happens here.
		 */
		private String exchangeTime;

		public String getGiftType() {
			return giftType;
		}

		public void setGiftType(String giftType) {
			this.giftType = giftType;
		}

		public String getGiftId() {
			return giftId;
		}

		public void setGiftId(String giftId) {
			this.giftId = giftId;
		}

		public String getGiftName() {
			return giftName;
		}

		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		public String getTelNo() {
			return telNo;
		}

		public void setTelNo(String telNo) {
			this.telNo = telNo;
		}

		public String getMemberLevelName() {
			return memberLevelName;
		}

		public void setMemberLevelName(String memberLevelName) {
			this.memberLevelName = memberLevelName;
		}

		public int getConsumePoint() {
			return consumePoint;
		}

		public void setConsumePoint(int consumePoint) {
			this.consumePoint = consumePoint;
		}

		public String getExchangeTime() {
			return exchangeTime;
		}

		public void setExchangeTime(String exchangeTime) {
			this.exchangeTime = exchangeTime;
		}
	}
}
