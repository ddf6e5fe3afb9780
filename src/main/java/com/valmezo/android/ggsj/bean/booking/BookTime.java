/*
 * A begin time and an end time, both kept as text and read-only here.
 */
package com.valmezo.android.ggsj.bean.booking;

public class BookTime {
	private String beginTime;
	private String endTime;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
