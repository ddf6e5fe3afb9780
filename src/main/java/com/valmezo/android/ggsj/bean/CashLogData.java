/*
 * Carries one CashLogBean as its data alongside the BaseInfo fields.
 */
package com.valmezo.android.ggsj.bean;

public class CashLogData extends BaseInfo {

	private CashLogBean data;

	public CashLogBean getData() {
		return data;
	}

	public void setData(CashLogBean data) {
		this.data = data;
	}
	
}
