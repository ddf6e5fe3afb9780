/*
 * Parcelable print item made of a content string and an int type. writeToParcel stores content and
 * then type, and the Parcel constructor reads them in that same order, so the two must stay
 * matched.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintInfo implements Parcelable {
	private String content;
	private int type;

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PrintInfo() {
	}

	/**
	 * Reading type before content would misread the parcel, because a parcel stores values by
	 * position.
	 */
	protected PrintInfo(Parcel in) {
		this.content = in.readString();
		this.type = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeInt(this.type);
	}

	public static final Creator<PrintInfo> CREATOR = new Creator<PrintInfo>() {
		@Override
		public PrintInfo createFromParcel(Parcel source) {
			return new PrintInfo(source);
		}

		@Override
		public PrintInfo[] newArray(int size) {
			return new PrintInfo[size];
		}
	};
}
