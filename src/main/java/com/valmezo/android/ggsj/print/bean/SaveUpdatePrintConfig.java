/*
 * Pairs a PrinterConfig with a PrintControlDevice in one object so both can be handed around
 * together; it holds no logic beyond getters and setters.
 */
package com.valmezo.android.ggsj.print.bean;

public class SaveUpdatePrintConfig {

	private PrinterConfig printerConfig;
	private PrintControlDevice printControlDevice;
	public PrinterConfig getPrinterConfig() {
		return printerConfig;
	}
	public void setPrinterConfig(PrinterConfig printerConfig) {
		this.printerConfig = printerConfig;
	}
	public PrintControlDevice getPrintControlDevice() {
		return printControlDevice;
	}
	public void setPrintControlDevice(PrintControlDevice printControlDevice) {
		this.printControlDevice = printControlDevice;
	}
	
	
}
