/*
 * Carries one membership contact's profile (contact fields, labels, level name, points and a
 * WeChat flag) and can be passed between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR is the entry point Android uses to rebuild instances and arrays. Outside code can
 * only read the fields, through getters.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MemberShipContactBean implements Parcelable {
	private String address;
	private String birthday;
	private String company;
	private String contactId;
	private String firstHeadLetter;
	private int gender;
	private List<LabelBean> labels;
	private String levelName;
	private String mail;
	private String mobile;
	private String name;
	private int point;
	private String position;
	private String remark;
	private String telephone;
	private boolean wechat;

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCompany() {
		return company;
	}

	public String getContactId() {
		return contactId;
	}

	public String getFirstHeadLetter() {
		return firstHeadLetter;
	}

	public int getGender() {
		return gender;
	}

	public List<LabelBean> getLabels() {
		return labels;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public int getPoint() {
		return point;
	}

	public String getPosition() {
		return position;
	}

	public String getRemark() {
		return remark;
	}

	public String getTelephone() {
		return telephone;
	}

	public boolean isWechat() {
		return wechat;
	}

	public MemberShipContactBean() {
	}

	/**
	 * Rebuilds an instance from a parcel. Each read must mirror the write order in writeToParcel
	 * exactly, because a parcel stores values by position with no field names. A shift of one slot
	 * would, for example, put the birthday string into address.
	 */
	protected MemberShipContactBean(Parcel in) {
		this.address = in.readString();
		this.birthday = in.readString();
		this.company = in.readString();
		this.contactId = in.readString();
		this.firstHeadLetter = in.readString();
		this.gender = in.readInt();
		// Labels are rebuilt through LabelBean.CREATOR, so that type's own read and write order
		// must also match. A list written as null comes back as null, not as an empty list.
		this.labels = in.createTypedArrayList(LabelBean.CREATOR);
		this.levelName = in.readString();
		this.mail = in.readString();
		this.mobile = in.readString();
		this.name = in.readString();
		this.point = in.readInt();
		this.position = in.readString();
		this.remark = in.readString();
		this.telephone = in.readString();
		// Any non-zero byte reads as true, matching the 1 or 0 byte that writeToParcel writes for
		// wechat.
		this.wechat = in.readByte() != 0;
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
		dest.writeString(this.birthday);
		dest.writeString(this.company);
		dest.writeString(this.contactId);
		dest.writeString(this.firstHeadLetter);
		dest.writeInt(this.gender);
		dest.writeTypedList(this.labels);
		dest.writeString(this.levelName);
		dest.writeString(this.mail);
		dest.writeString(this.mobile);
		dest.writeString(this.name);
		dest.writeInt(this.point);
		dest.writeString(this.position);
		dest.writeString(this.remark);
		dest.writeString(this.telephone);
		dest.writeByte(this.wechat ? (byte) 1 : (byte) 0);
	}

	public static final Creator<MemberShipContactBean> CREATOR = new Creator<MemberShipContactBean>() {
		@Override
		public MemberShipContactBean createFromParcel(Parcel source) {
			return new MemberShipContactBean(source);
		}

		@Override
		public MemberShipContactBean[] newArray(int size) {
			return new MemberShipContactBean[size];
		}
	};
}
