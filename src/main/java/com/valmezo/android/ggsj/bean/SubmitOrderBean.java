/*
 * Collects the fields of an order to submit (desk id, number and type, source, order type, remark,
 * serving id and total price) through setters only; the class has no getters, so its values can be
 * read only from outside it.
 */
package com.valmezo.android.ggsj.bean;

public class SubmitOrderBean {
	private String deskId;
	private String deskNo;
	private String deskType;
	/**
	 * orderSource and totalPrice are ints and read 0 when never set; the String fields read null.
	 */
	private int orderSource;
	private String orderType;
	private String remark;
	private String servingId;
	private int totalPrice;

	public void setDeskId(String deskId) {
		this.deskId = deskId;
	}

	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}

	public void setDeskType(String deskType) {
		this.deskType = deskType;
	}

	public void setOrderSource(int orderSource) {
		this.orderSource = orderSource;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServingId(String servingId) {
		this.servingId = servingId;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
}
