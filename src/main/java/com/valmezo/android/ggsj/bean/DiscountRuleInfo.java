/*
 * Discount rule with a condition, a discount value, an id and a deleted marker. It can be sent in
 * a Parcel between Android components. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order. CREATOR is what Android and EntMemberPrivilegeSetting use to
 * rebuild instances.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountRuleInfo implements Parcelable {
	private double condition;
	private double discount;
	/**
	 * No setter exists, so a rule made with the no-arg constructor keeps a null id. writeString
	 * and readString carry that null through a parcel.
	 */
	private String id;
	/**
	 * Settable but with no getter, yet it still travels in the parcel as an int.
	 */
	private int isDeleted;

	public double getCondition() {
		return condition;
	}

	public double getDiscount() {
		return discount;
	}

	public String getId() {
		return id;
	}

	public void setCondition(double condition) {
		this.condition = condition;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public DiscountRuleInfo() {
	}

	/**
	 * Reads condition, discount, id and isDeleted in exactly the order writeToParcel writes them.
	 * Reordering either side would put doubles into the wrong fields or misread the string.
	 */
	protected DiscountRuleInfo(Parcel in) {
		this.condition = in.readDouble();
		this.discount = in.readDouble();
		this.id = in.readString();
		this.isDeleted = in.readInt();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.condition);
		dest.writeDouble(this.discount);
		dest.writeString(this.id);
		dest.writeInt(this.isDeleted);
	}

	/**
	 * Parcelable requires a public static CREATOR. newArray only allocates the array, so every
	 * slot is null until it is filled.
	 */
	public static final Creator<DiscountRuleInfo> CREATOR = new Creator<DiscountRuleInfo>() {
		@Override
		public DiscountRuleInfo createFromParcel(Parcel source) {
			return new DiscountRuleInfo(source);
		}

		@Override
		public DiscountRuleInfo[] newArray(int size) {
			return new DiscountRuleInfo[size];
		}
	};
}
