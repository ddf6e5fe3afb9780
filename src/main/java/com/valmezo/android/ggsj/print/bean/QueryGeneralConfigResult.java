/*
 * Result object extending BaseInfo that carries printer configurations in result, a
 * GlobalPrintConfig in config and a second PrinterConfig list in yuePrinterList; it only stores
 * and returns them.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

public class QueryGeneralConfigResult extends BaseInfo {
	private List<PrinterConfig> result;
	private GlobalPrintConfig config;
	private List<PrinterConfig> yuePrinterList;
	public List<PrinterConfig> getResult() {
		return result;
	}
	public void setResult(List<PrinterConfig> result) {
		this.result = result;
	}
	public GlobalPrintConfig getConfig() {
		return config;
	}
	public void setConfig(GlobalPrintConfig config) {
		this.config = config;
	}
	public List<PrinterConfig> getYuePrinterList() {
		return yuePrinterList;
	}
	public void setYuePrinterList(List<PrinterConfig> yuePrinterList) {
		this.yuePrinterList = yuePrinterList;
	}
	
}
