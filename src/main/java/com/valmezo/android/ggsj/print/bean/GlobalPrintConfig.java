/*
 * Plain holder of four int print settings: font size, automatic kitchen-order printing, automatic
 * receipt printing and kitchen print style. Each field reads 0 until it is set, and toString lists
 * all four.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * 打印机全局配置
 */
public class GlobalPrintConfig {
	
	//字号
	private int fontSize;
	
	//自动打印厨打
	private int autoPrintKitchenOrder;
	
	//自动打印菜单
	private int autoPrintReceipt;
	
	//厨打样式
	private int kitchenPrintStyle;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getAutoPrintKitchenOrder() {
		return autoPrintKitchenOrder;
	}

	public void setAutoPrintKitchenOrder(int autoPrintKitchenOrder) {
		this.autoPrintKitchenOrder = autoPrintKitchenOrder;
	}

	public int getAutoPrintReceipt() {
		return autoPrintReceipt;
	}

	public void setAutoPrintReceipt(int autoPrintReceipt) {
		this.autoPrintReceipt = autoPrintReceipt;
	}
	
	
	
	public int getKitchenPrintStyle() {
		return kitchenPrintStyle;
	}

	public void setKitchenPrintStyle(int kitchenPrintStyle) {
		this.kitchenPrintStyle = kitchenPrintStyle;
	}

	@Override
	public String toString() {
		// The label/value pairs are joined with no separator, so the values 1, 0, 1, 2 give
		// "fontSize : 1autoPrintKitchenOrder : 0autoPrintReceipt : 1kitchenPrintStyle : 2".
		return "fontSize : " + fontSize + "autoPrintKitchenOrder : " + autoPrintKitchenOrder
				+ "autoPrintReceipt : " + autoPrintReceipt + "kitchenPrintStyle : " + kitchenPrintStyle; 
	}
	
}
