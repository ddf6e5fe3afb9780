/*
 * Carries one dish across a Parcel: its id, name, unit, normal and member price, and two untyped
 * lists. writeToParcel and the Parcel constructor handle the seven fields in the same order, and
 * CREATOR calls that constructor when Android rebuilds the object.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class VipDishInfo implements Parcelable {
	/**
	 * Raw Lists: no element type is fixed here, so writeList can only write elements of types
	 * Parcel supports.
	 */
	private List childDishContent;
	private List dishAttrOptionPrice;
	private String dishId;
	private String dishName;
	/**
	 * dishPrice is a double while vipPrice is an int, and each keeps its own type through the
	 * Parcel.
	 */
	private double dishPrice;
	private String dishUnit;
	private int vipPrice;

	public List getChildDishContent() {
		return childDishContent;
	}

	public List getDishAttrOptionPrice() {
		return dishAttrOptionPrice;
	}

	public String getDishId() {
		return dishId;
	}

	public String getDishName() {
		return dishName;
	}

	public double getDishPrice() {
		return dishPrice;
	}

	public String getDishUnit() {
		return dishUnit;
	}

	public int getVipPrice() {
		return vipPrice;
	}

	public VipDishInfo() {
	}

	/**
	 * The reads must keep the exact order and types of writeToParcel, since swapping two would
	 * misread every later field; readArrayList uses this class's loader to rebuild the list
	 * elements.
	 */
	protected VipDishInfo(Parcel in) {
		this.childDishContent = in.readArrayList(getClass().getClassLoader());
		this.dishAttrOptionPrice = in.readArrayList(getClass().getClassLoader());
		this.dishId = in.readString();
		this.dishName = in.readString();
		this.dishPrice = in.readDouble();
		this.dishUnit = in.readString();
		this.vipPrice = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.childDishContent);
		dest.writeList(this.dishAttrOptionPrice);
		dest.writeString(this.dishId);
		dest.writeString(this.dishName);
		dest.writeDouble(this.dishPrice);
		dest.writeString(this.dishUnit);
		dest.writeInt(this.vipPrice);
	}

	public static final Creator<VipDishInfo> CREATOR = new Creator<VipDishInfo>() {
		@Override
		public VipDishInfo createFromParcel(Parcel source) {
			return new VipDishInfo(source);
		}

		@Override
		public VipDishInfo[] newArray(int size) {
			return new VipDishInfo[size];
		}
	};
}
