/*
 * Response object extending BaseInfo that pairs a list of dish-type print configs with one string
 * of receipt couplet printer configs. Both fields start null and are filled only through the
 * setters or whatever populates the object.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

public class GetDevicePrinterConfigResult extends BaseInfo {

	private List<DishTypePrintConfig> result;
	
	private String receiptCoupletPrinterConfigs;

	public List<DishTypePrintConfig> getResult() {
		return result;
	}

	public void setResult(List<DishTypePrintConfig> result) {
		this.result = result;
	}

	public String getReceiptCoupletPrinterConfigs() {
		return receiptCoupletPrinterConfigs;
	}

	public void setReceiptCoupletPrinterConfigs(String receiptCoupletPrinterConfigs) {
		this.receiptCoupletPrinterConfigs = receiptCoupletPrinterConfigs;
	}
	
	
	
}
