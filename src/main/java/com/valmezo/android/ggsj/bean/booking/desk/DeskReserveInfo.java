/*
 * A Parcelable that carries no data: writeToParcel and the Parcel constructor are both empty, so
 * rebuilding from a Parcel gives a blank object.
 */
package com.valmezo.android.ggsj.bean.booking.desk;

import android.os.Parcel;
import android.os.Parcelable;

public class DeskReserveInfo implements Parcelable {

	public DeskReserveInfo() {
	}

	protected DeskReserveInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * CREATOR is the hook Android reads to rebuild the object; newArray returns a null-filled
	 * array of the given size.
	 */
	public static final Creator<DeskReserveInfo> CREATOR = new Creator<DeskReserveInfo>() {
		@Override
		public DeskReserveInfo createFromParcel(Parcel source) {
			return new DeskReserveInfo(source);
		}

		@Override
		public DeskReserveInfo[] newArray(int size) {
			return new DeskReserveInfo[size];
		}
	};
}
