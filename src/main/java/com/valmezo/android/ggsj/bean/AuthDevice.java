package com.valmezo.android.ggsj.bean;

/**
 * Describes one authorised device: its name, its id and five permission flags stored as strings.
 * Every field except id has a setter, so a changed device can be built from one that was read.
 */
public class AuthDevice {
	private String deviceName;
	/**
	 * Has a getter but no setter, unlike the other six fields.
	 */
	private String id;
	/**
	 * The permission flags are plain strings; this class gives their values no meaning.
	 */
	private String invoiceRight;
	private String memberController;
	private String orderRight;
	private String returnCouponRight;
	private String verifyCouponRight;

	public String getDeviceName() {
		return deviceName;
	}

	public String getId() {
		return id;
	}

	public String getInvoiceRight() {
		return invoiceRight;
	}

	public String getMemberController() {
		return memberController;
	}

	public String getOrderRight() {
		return orderRight;
	}

	public String getReturnCouponRight() {
		return returnCouponRight;
	}

	public String getVerifyCouponRight() {
		return verifyCouponRight;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setInvoiceRight(String invoiceRight) {
		this.invoiceRight = invoiceRight;
	}

	public void setMemberController(String memberController) {
		this.memberController = memberController;
	}

	public void setOrderRight(String orderRight) {
		this.orderRight = orderRight;
	}

	public void setReturnCouponRight(String returnCouponRight) {
		this.returnCouponRight = returnCouponRight;
	}

	public void setVerifyCouponRight(String verifyCouponRight) {
		this.verifyCouponRight = verifyCouponRight;
	}
}
