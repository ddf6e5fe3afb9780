/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a trip through a Parcel yields a fresh empty object.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TableOrderInfo implements Parcelable {

	public TableOrderInfo() {
	}

	protected TableOrderInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Android looks up CREATOR to rebuild the object; newArray returns an array of nulls of the
	 * given size.
	 */
	public static final Creator<TableOrderInfo> CREATOR = new Creator<TableOrderInfo>() {
		@Override
		public TableOrderInfo createFromParcel(Parcel source) {
			return new TableOrderInfo(source);
		}

		@Override
		public TableOrderInfo[] newArray(int size) {
			return new TableOrderInfo[size];
		}
	};
}
