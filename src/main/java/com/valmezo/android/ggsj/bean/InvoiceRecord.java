/*
 * One invoice record: creation time, code, number, header text, record id, status, notification
 * phone, order number and tax-inclusive total. All fields are read-only and filled only by
 * reflection-based code.
 */
package com.valmezo.android.ggsj.bean;

public class InvoiceRecord {
	private String createTime;
	private String invoiceCode;
	private String invoiceHeader;
	private String invoiceNo;
	/**
	 * The record's own id, kept apart from orderNo, which refers to the order.
	 */
	private String invoiceRecordId;
	/**
	 * A numeric status code, unlike the string identifiers around it.
	 */
	private int invoiceStatus;
	private String notifyMobileNo;
	private String orderNo;
	/**
	 * The only numeric amount here, a double, so sums across records can show floating-point
	 * rounding.
	 */
	private double totalPriceIncludeTax;

	public String getCreateTime() {
		return createTime;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public String getInvoiceHeader() {
		return invoiceHeader;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public String getInvoiceRecordId() {
		return invoiceRecordId;
	}

	public int getInvoiceStatus() {
		return invoiceStatus;
	}

	public String getNotifyMobileNo() {
		return notifyMobileNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public double getTotalPriceIncludeTax() {
		return totalPriceIncludeTax;
	}
}
