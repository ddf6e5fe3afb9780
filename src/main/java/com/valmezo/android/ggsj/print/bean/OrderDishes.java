/*
 * Order record holding an id, integer pay and print states, and a list of DishDetail. The list
 * field is named dises and is read and written only through getDises and setDises.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * 
 * <Pre>
 * 点单
 * </Pre>
 *
 */
public class OrderDishes {
	private String orderId;

	private int isPay; // 付款状态

	private int isPrint;// 打印状态

	private List<DishDetail> dises;

	public List<DishDetail> getDises() {
		return dises;
	}

	public void setDises(List<DishDetail> dises) {
		this.dises = dises;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public int getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(int isPrint) {
		this.isPrint = isPrint;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
