/*
 * Read-only detail row with date, name, phone, time, a count and a total count. The numbers are
 * strings, so any sum needs parsing.
 */
package com.valmezo.android.ggsj.bean;

public class StatisticRecordDetail1Data {
	private String date;
	private String name;
	private String num;
	private String phone;
	private String time;
	private String totalNum;

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getPhone() {
		return phone;
	}

	public String getTime() {
		return time;
	}

	public String getTotalNum() {
		return totalNum;
	}
}
