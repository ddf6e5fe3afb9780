/*
 * Response wrapping an InvoiceHeadInfo.HeaderBean payload, readable through getData.
 */
package com.valmezo.android.ggsj.bean;

public class ScanInvoiceHeadInfo extends BaseInfo {
	private InvoiceHeadInfo.HeaderBean data;

	public InvoiceHeadInfo.HeaderBean getData() {
		return data;
	}
}
