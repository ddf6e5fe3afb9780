/*
 * Response listing remark labels, each a read-only id paired with a serving info string.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class RemarkInfo extends BaseInfo {
	private List<RemarkLabelInfo> servingList;

	public List<RemarkLabelInfo> getServingList() {
		return servingList;
	}

	public static class RemarkLabelInfo {
		private String id;
		private String servingInfo;

		public String getId() {
			return id;
		}

		public String getServingInfo() {
			return servingInfo;
		}
	}
}
