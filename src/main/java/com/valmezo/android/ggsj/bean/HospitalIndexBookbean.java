/*
 * Extends BaseInfo with one DataBean of summary strings: book, extar and normal order counts, a
 * gathering count and an income value.
 */
package com.valmezo.android.ggsj.bean;

public class HospitalIndexBookbean extends BaseInfo {
	private HospitalIndexBookbean.DataBean data;

	public HospitalIndexBookbean.DataBean getData() {
		return data;
	}

	/**
	 * All five values are strings, including income, so callers must parse them before totalling
	 * or comparing.
	 */
	public static class DataBean {
		private String bookOrderCount;
		private String extarOrderCount;
		private String gatheringCount;
		private String income;
		private String normalOrderCount;

		public String getBookOrderCount() {
			return bookOrderCount;
		}

		public String getExtarOrderCount() {
			return extarOrderCount;
		}

		public String getGatheringCount() {
			return gatheringCount;
		}

		public String getIncome() {
			return income;
		}

		public String getNormalOrderCount() {
			return normalOrderCount;
		}
	}
}
