/*
 * Extends BaseInfo with one read-only list of InvoiceRecord.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class InvoiceRecordResponse extends BaseInfo {
	private List<InvoiceRecord> records;

	public List<InvoiceRecord> getRecords() {
		return records;
	}
}
