/*
 * Extends BaseInfo with two integer settings, selfDays and selfStatus, and a list of start and end
 * time slots. Only the slots inside the list can be edited afterwards.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DeliverySelfTimeBean extends BaseInfo {
	private int selfDays;
	private int selfStatus;
	/**
	 * The getter returns this list itself, so edits made through SelfTimesBean setters show up
	 * directly in this object.
	 */
	private List<SelfTimesBean> selfTimes;

	public int getSelfDays() {
		return selfDays;
	}

	public int getSelfStatus() {
		return selfStatus;
	}

	public List<SelfTimesBean> getSelfTimes() {
		return selfTimes;
	}

	/**
	 * Times are kept as unparsed strings; nothing here checks that startTime comes before endTime.
	 */
	public static class SelfTimesBean {
		private String endTime;
		private String startTime;

		public String getEndTime() {
			return endTime;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
	}
}
