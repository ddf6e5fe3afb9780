/*
 * Parcelable description of a printer device, with address, name, type and status strings, so it
 * can pass between Android components. The Parcel constructor reads the four strings in the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterDeviceInfo implements Parcelable {
	private String address;
	private String name;
	private String type;
	private String status;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PrinterDeviceInfo() {
	}

	/**
	 * All four slots are strings, so a reordering would not fail loudly; address and name, for
	 * example, would just swap values.
	 */
	protected PrinterDeviceInfo(Parcel in) {
		this.address = in.readString();
		this.name = in.readString();
		this.type = in.readString();
		this.status = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.address);
		dest.writeString(this.name);
		dest.writeString(this.type);
		dest.writeString(this.status);
	}

	public static final Creator<PrinterDeviceInfo> CREATOR = new Creator<PrinterDeviceInfo>() {
		@Override
		public PrinterDeviceInfo createFromParcel(Parcel source) {
			return new PrinterDeviceInfo(source);
		}

		@Override
		public PrinterDeviceInfo[] newArray(int size) {
			return new PrinterDeviceInfo[size];
		}
	};
}
