/*
 * Mutable settings for one meal period. It holds integer bookable, checked, enable, day and
 * orderPeriod values, start and end times as strings, and two advance-day counts. Every field has
 * a getter and a setter.
 */
package com.valmezo.android.ggsj.bean;

public class MealTimeInfo {
	/**
	 * bookable, checked and enable are ints rather than booleans, so callers compare them against
	 * numeric codes.
	 */
	private int bookable;
	private int checked;
	private int day;
	private int enable;
	/**
	 * Times are unparsed strings; nothing here checks that startTime precedes endTime.
	 */
	private String endTime;
	private int orderPeriod;
	private String startTime;
	/**
	 * The second letter of eAdvanceDay and sAdvanceDay is uppercase, so the accessors are named
	 * geteAdvanceDay, seteAdvanceDay, getsAdvanceDay and setsAdvanceDay. Bean-style tools match
	 * these exact names.
	 */
	private int eAdvanceDay;
	private int sAdvanceDay;

	public int getBookable() {
		return bookable;
	}

	public int getChecked() {
		return checked;
	}

	public int getDay() {
		return day;
	}

	public int getEnable() {
		return enable;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getOrderPeriod() {
		return orderPeriod;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Renaming this or the matching setter to getEAdvanceDay style would change the property name
	 * that bean-style tools derive.
	 */
	public int geteAdvanceDay() {
		return eAdvanceDay;
	}

	public int getsAdvanceDay() {
		return sAdvanceDay;
	}

	public void setBookable(int bookable) {
		this.bookable = bookable;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOrderPeriod(int orderPeriod) {
		this.orderPeriod = orderPeriod;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void seteAdvanceDay(int eAdvanceDay) {
		this.eAdvanceDay = eAdvanceDay;
	}

	public void setsAdvanceDay(int sAdvanceDay) {
		this.sAdvanceDay = sAdvanceDay;
	}
}
