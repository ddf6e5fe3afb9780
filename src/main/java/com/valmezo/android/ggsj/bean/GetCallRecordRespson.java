/*
 * Extends BaseInfo with a list of CallRecordInfo entries, kept as set and returned by getRecord
 * without copying.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetCallRecordRespson extends BaseInfo {
	public List<CallRecordInfo> getRecord() {
		return record;
	}

	public void setRecord(List<CallRecordInfo> record) {
		this.record = record;
	}

	private List<CallRecordInfo> record;
}
