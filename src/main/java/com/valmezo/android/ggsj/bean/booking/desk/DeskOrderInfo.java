/*
 * A Parcelable with no fields: nothing is written to the Parcel and nothing is read back, so each
 * rebuild gives a new empty object.
 */
package com.valmezo.android.ggsj.bean.booking.desk;

import android.os.Parcel;
import android.os.Parcelable;

public class DeskOrderInfo implements Parcelable {

	public DeskOrderInfo() {
	}

	protected DeskOrderInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Android uses CREATOR to rebuild the object; newArray gives an array of nulls of the
	 * requested size.
	 */
	public static final Creator<DeskOrderInfo> CREATOR = new Creator<DeskOrderInfo>() {
		@Override
		public DeskOrderInfo createFromParcel(Parcel source) {
			return new DeskOrderInfo(source);
		}

		@Override
		public DeskOrderInfo[] newArray(int size) {
			return new DeskOrderInfo[size];
		}
	};
}
