/*
 * Extends BaseInfo with a list of ConsumeRecordInfo entries; getRecord returns the stored list, or
 * null if none was set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetConsumeRecordResponse extends BaseInfo {
	private List<ConsumeRecordInfo> record;

	public List<ConsumeRecordInfo> getRecord() {
		return record;
	}

	public void setRecord(List<ConsumeRecordInfo> record) {
		this.record = record;
	}
}
