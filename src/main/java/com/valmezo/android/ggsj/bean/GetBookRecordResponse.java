/*
 * Extends BaseInfo with a list of BookRecordInfo entries; getRecord returns null until the list is
 * set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetBookRecordResponse extends BaseInfo{
	private List<BookRecordInfo> record;

	public List<BookRecordInfo> getRecord() {
		return record;
	}

	public void setRecord(List<BookRecordInfo> record) {
		this.record = record;
	}
}
