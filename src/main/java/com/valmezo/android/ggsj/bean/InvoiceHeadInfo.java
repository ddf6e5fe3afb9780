/*
 * Extends BaseInfo with one invoice header: name, type, tax number, phone, address, bank name and
 * bank account. Every field has both a setter and a getter, so code can build a header and read it
 * back unchanged.
 */
package com.valmezo.android.ggsj.bean;

public class InvoiceHeadInfo extends BaseInfo {
	private HeaderBean header;

	public HeaderBean getHeader() {
		return header;
	}

	/**
	 * Static nested class, so headers can be created and filled on their own before being
	 * attached.
	 */
	public static class HeaderBean {
		private String address;
		private String bankAccount;
		private String bankName;
		private String name;
		private String taxNo;
		private String telNo;
		/**
		 * Type is free text; the setters do no validation, so empty or null values pass through.
		 */
		private String type;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBankAccount(String bankAccount) {
			this.bankAccount = bankAccount;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTaxNo(String taxNo) {
			this.taxNo = taxNo;
		}

		public void setTelNo(String telNo) {
			this.telNo = telNo;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getTaxNo() {
			return taxNo;
		}

		public String getTelNo() {
			return telNo;
		}

		public String getAddress() {
			return address;
		}

		public String getBankName() {
			return bankName;
		}

		public String getBankAccount() {
			return bankAccount;
		}
	}
}
