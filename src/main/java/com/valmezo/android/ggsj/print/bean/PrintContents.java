/*
 * Bundles what belongs to one print outline: its id, a PrintOrderInfo, a PrinterConfig, the
 * kitchen dish groups and an OrderInfo used as receipt content. Each field is a plain reference
 * with its own accessor and no checks, so any of them may be null.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.OrderInfo;

public class PrintContents {
	private String printOutlineId;

	private PrintOrderInfo orderInfo;

	private PrinterConfig printerConfig;

	private KitchenPrintContent kitchenPrintContent;

	/**
	 * Receipt content uses the general OrderInfo bean from the bean package rather than a type
	 * from this print package.
	 */
	private OrderInfo receiptPrintContent;

	public String getPrintOutlineId() {
		return printOutlineId;
	}

	public void setPrintOutlineId(String printOutlineId) {
		this.printOutlineId = printOutlineId;
	}

	public PrintOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(PrintOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public PrinterConfig getPrinterConfig() {
		return printerConfig;
	}

	public void setPrinterConfig(PrinterConfig printerConfig) {
		this.printerConfig = printerConfig;
	}

	public KitchenPrintContent getKitchenPrintContent() {
		return kitchenPrintContent;
	}

	public void setKitchenPrintContent(KitchenPrintContent kitchenPrintContent) {
		this.kitchenPrintContent = kitchenPrintContent;
	}

	public OrderInfo getReceiptPrintContent() {
		return receiptPrintContent;
	}

	public void setReceiptPrintContent(OrderInfo receiptPrintContent) {
		this.receiptPrintContent = receiptPrintContent;
	}

}
