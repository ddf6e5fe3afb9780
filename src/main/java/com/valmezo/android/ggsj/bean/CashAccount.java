package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cash account's id, login name and user name, all strings, made Parcelable so the account can
 * be written to and rebuilt from a Parcel. The fields have getters only and are filled through the
 * Parcel constructor or by whatever populates the bean.
 */
public class CashAccount implements Parcelable {
	private String id;
	private String loginName;
	private String userName;

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public CashAccount() {
	}

	/**
	 * Reads in the order writeToParcel writes: id, loginName, userName. Both methods must change
	 * together or the fields will swap.
	 */
	protected CashAccount(Parcel in) {
		this.id = in.readString();
		this.loginName = in.readString();
		this.userName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.loginName);
		dest.writeString(this.userName);
	}

	/**
	 * Android looks up this exact name when unparcelling; newArray lets a Parcel build a typed
	 * array of accounts.
	 */
	public static final Creator<CashAccount> CREATOR = new Creator<CashAccount>() {
		@Override
		public CashAccount createFromParcel(Parcel source) {
			return new CashAccount(source);
		}

		@Override
		public CashAccount[] newArray(int size) {
			return new CashAccount[size];
		}
	};
}
