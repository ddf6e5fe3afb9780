/*
 * Parcelable coupon message of content and count, both strings, so lists of them can travel inside
 * a QrUrlResult parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnCouponMSG implements Parcelable {
	private String content;
	private String num;

	public String getContent() {
		return content;
	}

	public String getNum() {
		return num;
	}

	public ReturnCouponMSG() {
	}

	/**
	 * Reads content and then num, mirroring writeToParcel; since both are strings, swapping either
	 * side would swap the two values silently.
	 */
	protected ReturnCouponMSG(Parcel in) {
		this.content = in.readString();
		this.num = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeString(this.num);
	}

	public static final Creator<ReturnCouponMSG> CREATOR = new Creator<ReturnCouponMSG>() {
		@Override
		public ReturnCouponMSG createFromParcel(Parcel source) {
			return new ReturnCouponMSG(source);
		}

		@Override
		public ReturnCouponMSG[] newArray(int size) {
			return new ReturnCouponMSG[size];
		}
	};
}
