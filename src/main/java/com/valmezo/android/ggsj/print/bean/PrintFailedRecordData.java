/*
 * Holds one order's id, time, desk number and desk type together with a list of PrintFailedRecord
 * objects, through plain getters and setters.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class PrintFailedRecordData {
	private String deskType;
	private String orderId;
	private String orderTime;
	/**
	 * The list is stored and returned as the same reference, so changes a caller makes to it show
	 * here.
	 */
	private List<PrintFailedRecord> records;
	private String deskNo;

	public String getDeskType() {
		return deskType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public List<PrintFailedRecord> getRecords() {
		return records;
	}

	public String getDeskNo() {
		return deskNo;
	}

	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}

	public void setDeskType(String deskType) {
		this.deskType = deskType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setRecords(List<PrintFailedRecord> records) {
		this.records = records;
	}
}
