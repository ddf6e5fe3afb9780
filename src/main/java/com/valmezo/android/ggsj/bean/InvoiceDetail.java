/*
 * Extends BaseInfo with one invoice's details. It holds codes and numbers, header and notification
 * phone text, order references and several times. It also has a status, a pending issue QR code
 * string, a remark, three totals and a per-block dish list. All values are read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class InvoiceDetail extends BaseInfo {
	private String checkCode;
	private String createTime;
	/**
	 * Each entry pairs a block name with a block count; the getter returns this list itself.
	 */
	private List<InvoiceDetail.DishDetailBean> dishDetail;
	private String invoiceCode;
	private String invoiceHeader;
	private String invoiceNo;
	/**
	 * An int status code, while most other identifiers here are strings.
	 */
	private int invoiceStatus;
	private String leaveShopTime;
	private String notifyMobileNo;
	private String orderCategory;
	private String orderId;
	private String orderNo;
	/**
	 * Held as a plain string; this class does not decode or render it.
	 */
	private String pendIssueQrcode;
	/**
	 * All time fields here are unparsed strings, so ordering or comparing them depends on their
	 * text format.
	 */
	private String placeOrderTime;
	private String remark;
	/**
	 * The three totals are independent doubles, and this class computes none of them from the
	 * others. Double arithmetic on them can show rounding error, so formatting for display needs
	 * care.
	 */
	private double totalPrice;
	private double totalPriceIncludeTax;
	private double totalTax;

	public String getCheckCode() {
		return checkCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<InvoiceDetail.DishDetailBean> getDishDetail() {
		return dishDetail;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public String getInvoiceHeader() {
		return invoiceHeader;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public int getInvoiceStatus() {
		return invoiceStatus;
	}

	public String getLeaveShopTime() {
		return leaveShopTime;
	}

	public String getNotifyMobileNo() {
		return notifyMobileNo;
	}

	public String getOrderCategory() {
		return orderCategory;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPendIssueQrcode() {
		return pendIssueQrcode;
	}

	public String getPlaceOrderTime() {
		return placeOrderTime;
	}

	public String getRemark() {
		return remark;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public double getTotalPriceIncludeTax() {
		return totalPriceIncludeTax;
	}

	public double getTotalTax() {
		return totalTax;
	}

	/**
	 * Static nested type. blockCount is a String, so summing counts across blocks requires parsing
	 * each one.
	 */
	public static class DishDetailBean {
		private String blockCount;
		private String blockName;

		public String getBlockCount() {
			return blockCount;
		}

		public String getBlockName() {
			return blockName;
		}
	}
}
