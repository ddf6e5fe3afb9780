/*
 * Carries one start time string across a Parcel: writeToParcel writes it, the Parcel constructor
 * reads it back, and CREATOR ties the two together for Android.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TableReserveInfo implements Parcelable {
	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public TableReserveInfo() {
	}

	/**
	 * Reads the single string written by writeToParcel; a null startTime comes back as null.
	 */
	protected TableReserveInfo(Parcel in) {
		this.startTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.startTime);
	}

	public static final Creator<TableReserveInfo> CREATOR = new Creator<TableReserveInfo>() {
		@Override
		public TableReserveInfo createFromParcel(Parcel source) {
			return new TableReserveInfo(source);
		}

		@Override
		public TableReserveInfo[] newArray(int size) {
			return new TableReserveInfo[size];
		}
	};
}
