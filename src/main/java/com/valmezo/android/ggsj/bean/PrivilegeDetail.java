/*
 * Carries one privilege entry (name, type, condition, discount, new total price and id) and
 * implements Parcelable so it can travel in an Android Parcel. writeToParcel and the Parcel
 * constructor depend on each other's field order. The no-arg constructor leaves the Strings null
 * and the ints 0.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeDetail implements Parcelable{
	private String privilege_name;
	private String privilege_type;
	private int privilege_condition;
	private int discount;
	private String new_total_price;
	private String id;

	public PrivilegeDetail(){

	}

	/**
	 * Reads values in the same order writeToParcel writes them: id, name, type, condition,
	 * discount, new total price. A Parcel stores no field names, so changing one order without the
	 * other moves values into the wrong fields.
	 */
	protected PrivilegeDetail(Parcel in) {
		id = in.readString();
		privilege_name = in.readString();
		privilege_type = in.readString();
		privilege_condition = in.readInt();
		discount = in.readInt();
		new_total_price = in.readString();
	}

	public String getPrivilege_name() {
		return privilege_name;
	}
	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}
	public String getPrivilege_type() {
		return privilege_type;
	}
	public void setPrivilege_type(String privilege_type) {
		this.privilege_type = privilege_type;
	}
	public int getPrivilege_condition() {
		return privilege_condition;
	}
	public void setPrivilege_condition(int privilege_condition) {
		this.privilege_condition = privilege_condition;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public String getNew_total_price() {
		return new_total_price;
	}
	public void setNew_total_price(String new_total_price) {
		this.new_total_price = new_total_price;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only Strings and ints are written and no file descriptors are
		// involved.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(privilege_name);
		dest.writeString(privilege_type);
		dest.writeInt(privilege_condition);
		dest.writeInt(discount);
		dest.writeString(new_total_price);
	}

	/**
	 * Android looks up this static field by the name CREATOR when it unparcels the class.
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
	 * of nulls of the given size.
	 */
	public static final Creator<PrivilegeDetail> CREATOR = new Creator<PrivilegeDetail>() {
		@Override
		public PrivilegeDetail createFromParcel(Parcel in) {
			return new PrivilegeDetail(in);
		}

		@Override
		public PrivilegeDetail[] newArray(int size) {
			return new PrivilegeDetail[size];
		}
	};
}
