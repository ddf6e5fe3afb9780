/*
 * Member-level privilege setting: a level id and name, an integer privilege type and a list of
 * DiscountRuleInfo. It is parcelable so it can pass between Android components. Writing and
 * reading follow the same order: levelId, privilegeType, privileges, levelName. The nested rules
 * are written with writeTypedList and rebuilt through DiscountRuleInfo.CREATOR.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class EntMemberPrivilegeSetting implements Parcelable {
	private String levelId;
	private int privilegeType;
	/**
	 * Held as ArrayList rather than List because createTypedArrayList returns an ArrayList and
	 * writeTypedList needs its elements to be Parcelable.
	 */
	private ArrayList<DiscountRuleInfo> privileges;
	/**
	 * Settable but with no getter, yet it is still written to and read from the parcel.
	 */
	private String levelName;

	public String getLevelId() {
		return levelId;
	}

	public int getPrivilegeType() {
		return privilegeType;
	}

	public ArrayList<DiscountRuleInfo> getPrivileges() {
		return privileges;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setPrivilegeType(int privilegeType) {
		this.privilegeType = privilegeType;
	}

	public void setPrivileges(ArrayList<DiscountRuleInfo> privileges) {
		this.privileges = privileges;
	}

	public EntMemberPrivilegeSetting() {
	}

	/**
	 * The order must match writeToParcel exactly. The typed list sits between an int and a string,
	 * so a mismatch would shift every later read.
	 */
	protected EntMemberPrivilegeSetting(Parcel in) {
		this.levelId = in.readString();
		this.privilegeType = in.readInt();
		// If writeTypedList was given a null list, this reads back null rather than an empty list,
		// so callers of getPrivileges must handle null.
		this.privileges = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
		this.levelName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.levelId);
		dest.writeInt(this.privilegeType);
		// Each DiscountRuleInfo writes itself through its own writeToParcel, so the field order in
		// that class must stay stable too.
		dest.writeTypedList(this.privileges);
		dest.writeString(this.levelName);
	}

	public static final Creator<EntMemberPrivilegeSetting> CREATOR = new Creator<EntMemberPrivilegeSetting>() {
		@Override
		public EntMemberPrivilegeSetting createFromParcel(Parcel source) {
			return new EntMemberPrivilegeSetting(source);
		}

		@Override
		public EntMemberPrivilegeSetting[] newArray(int size) {
			return new EntMemberPrivilegeSetting[size];
		}
	};
}
