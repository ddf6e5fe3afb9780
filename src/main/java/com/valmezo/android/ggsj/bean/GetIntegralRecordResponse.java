/*
 * Extends BaseInfo with a list of IntegralRecordInfo entries.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetIntegralRecordResponse extends BaseInfo {
	private List<IntegralRecordInfo> exchangeRecords;

	/**
	 * getRecord and setRecord both work on the field named exchangeRecords.
	 */
	public List<IntegralRecordInfo> getRecord() {
		return exchangeRecords;
	}

	public void setRecord(List<IntegralRecordInfo> exchangeRecords) {
		this.exchangeRecords = exchangeRecords;
	}
}
