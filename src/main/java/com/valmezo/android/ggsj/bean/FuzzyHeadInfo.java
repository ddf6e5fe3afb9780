package com.valmezo.android.ggsj.bean;

import java.util.List;

public class FuzzyHeadInfo extends BaseInfo {
	private List<InvoiceHeadersBean> invoiceHeaders;

	public List<InvoiceHeadersBean> getInvoiceHeaders() {
		return invoiceHeaders;
	}

	public static class InvoiceHeadersBean {
		private String address;
		private String bankAccount;
		private String bankName;
		private String name;
		private String taxNo;
		private String telNo;

		public String getAddress() {
			return address;
		}

		public String getBankAccount() {
			return bankAccount;
		}

		public String getBankName() {
			return bankName;
		}

		public String getName() {
			return name;
		}

		public String getTaxNo() {
			return taxNo;
		}

		public String getTelNo() {
			return telNo;
		}
	}
}
