package com.valmezo.android.ggsj.bean;

/**
 * One booking record: an int status, the booking time as a string, and the party size as a string.
 */
public class BookRecordInfo {
	private int bookStatus;
	private String bookTime;
	private String peopleNum;

	public int getBookStatus() {
		return bookStatus;
	}

	public String getBookTime() {
		return bookTime;
	}

	public String getPeopleNum() {
		return peopleNum;
	}
}
