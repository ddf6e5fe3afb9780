/*
 * Mutable pair of a double income and the payWay string it belongs to.
 */
package com.valmezo.android.ggsj.bean;

public class IncomeListBean {
	private double income;
	private String payWay;

	public double getIncome() {
		return income;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
}
