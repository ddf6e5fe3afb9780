/*
 * Carries a privilege title, its list of details and an associated order, and moves them between
 * Android components through Parcel. The protected constructor reads the fields in exactly the
 * order writeToParcel writes them: title, then the typed detail list, then the order parcelable.
 * Changing one side without the other shifts every later read.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <strong>Description : 实体会员特权</strong><br>
 */
public class EntMemberPrivilegeInfo extends BaseInfo implements Parcelable {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<PrivilegeDetail> getPrivilegeDetail() {
		return privilegeDetail;
	}

	public void setPrivilegeDetail(List<PrivilegeDetail> privilegeDetail) {
		this.privilegeDetail = privilegeDetail;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	private List<PrivilegeDetail> privilegeDetail;
	private OrderInfo orderInfo;

	public static final Parcelable.Creator<EntMemberPrivilegeInfo> CREATOR = new Parcelable.Creator<EntMemberPrivilegeInfo>() {
		@Override
		public EntMemberPrivilegeInfo createFromParcel(Parcel source) {
			return new EntMemberPrivilegeInfo(source);
		}

		@Override
		public EntMemberPrivilegeInfo[] newArray(int size) {
			return new EntMemberPrivilegeInfo[size];
		}
	};

	public EntMemberPrivilegeInfo() {
	}  
	protected EntMemberPrivilegeInfo(Parcel in) {
		this.title = in.readString();
		// createTypedArrayList returns null when writeTypedList was given a null list, so a null
		// privilegeDetail comes back as null, not as an empty list.
		this.privilegeDetail = in
				.createTypedArrayList(PrivilegeDetail.CREATOR);
		// OrderInfo's class loader is passed so the framework can find the nested parcelable's
		// class when rebuilding it.
		this.orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeTypedList(privilegeDetail);
		dest.writeParcelable(this.orderInfo, 0);
	}
}
