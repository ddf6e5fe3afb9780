package com.valmezo.android.ggsj.bean;

/**
 * A bookable time slot given by begin and end strings and an id, read through getters only.
 */
public class BookingTime {
	private String beginTime;
	private String endTime;
	private String id;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}
}
