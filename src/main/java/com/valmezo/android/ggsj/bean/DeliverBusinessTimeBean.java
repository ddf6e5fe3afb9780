/*
 * Extends BaseInfo with a list of named time ranges, each keeping its begin and end times as
 * strings.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DeliverBusinessTimeBean extends BaseInfo {
	private List<DeliverBusinessTimeBean.dataBean> data;

	public List<DeliverBusinessTimeBean.dataBean> getData() {
		return data;
	}

	/**
	 * Static nested class whose name starts lowercase. name has a getter but no setter, while
	 * beginTime and endTime can be changed after loading.
	 */
	public static class dataBean {
		private String beginTime;
		private String endTime;
		private String name;

		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getName() {
			return name;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
}
