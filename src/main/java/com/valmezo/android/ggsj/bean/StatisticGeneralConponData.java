/*
 * Read-only statistic row with a count, a date, a start date and an end date, all kept as strings.
 */
package com.valmezo.android.ggsj.bean;

public class StatisticGeneralConponData {
	private String count;
	private String date;
	private String endDate;
	private String startDate;

	public String getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStartDate() {
		return startDate;
	}
}
