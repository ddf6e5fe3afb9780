/*
 * Extends BaseInfo with a list of invoice header candidates. Each candidate holds a name, tax
 * number, address, phone, bank name and bank account. Each candidate is parcelable, so one chosen
 * header can be handed to another Android component. Its six strings are written and read in the
 * same fixed order. All fields are read-only apart from parcel reconstruction.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FuzzyHeadInfo extends BaseInfo {
	/**
	 * Only the nested headers are Parcelable; this outer object is not, so a whole list must be
	 * passed element by element.
	 */
	private List<InvoiceHeadersBean> invoiceHeaders;

	public List<InvoiceHeadersBean> getInvoiceHeaders() {
		return invoiceHeaders;
	}

	/**
	 * Static nested class, so the Android system can call CREATOR without an outer FuzzyHeadInfo.
	 */
	public static class InvoiceHeadersBean implements Parcelable {
		private String address;
		private String bankAccount;
		private String bankName;
		private String name;
		private String taxNo;
		private String telNo;

		/**
		 * Leaves all six fields null; only parcel reconstruction or reflection fills them.
		 */
		public InvoiceHeadersBean() {
		}

		/**
		 * Reads address, bankAccount, bankName, name, taxNo and telNo in exactly the order
		 * writeToParcel writes them. Since all six are strings, a swap would not fail but would
		 * silently put values into the wrong fields.
		 */
		protected InvoiceHeadersBean(Parcel in) {
			address = in.readString();
			bankAccount = in.readString();
			bankName = in.readString();
			name = in.readString();
			taxNo = in.readString();
			telNo = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Null strings are allowed; writeString records them so readString returns null on the
		 * other side.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(address);
			dest.writeString(bankAccount);
			dest.writeString(bankName);
			dest.writeString(name);
			dest.writeString(taxNo);
			dest.writeString(telNo);
		}

		/**
		 * Parcelable requires this public static CREATOR to rebuild headers from a Parcel.
		 */
		public static final Creator<InvoiceHeadersBean> CREATOR = new Creator<InvoiceHeadersBean>() {
			@Override
			public InvoiceHeadersBean createFromParcel(Parcel source) {
				return new InvoiceHeadersBean(source);
			}

			@Override
			public InvoiceHeadersBean[] newArray(int size) {
				return new InvoiceHeadersBean[size];
			}
		};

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
