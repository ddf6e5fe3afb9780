/*
 * Mutable wrapper around a single PrintInfo reference, which stays null until setPrintInfo is
 * called.
 */
package com.valmezo.android.ggsj.bean;

public class CustomerOrderTicketInfo {
	private PrintInfo printInfo;

	public PrintInfo getPrintInfo() {
		return printInfo;
	}

	public void setPrintInfo(PrintInfo printInfo) {
		this.printInfo = printInfo;
	}
}
