/*
 * Wraps a return code, a return message and an address string in a Parcelable so the result can
 * pass between Android components.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CsncIpInfo implements Parcelable {
	private String returnCode;
	private String returnMsg;
	private String csncIP;
	
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	public String getCsncIP() {
		return csncIP;
	}
	public void setCsncIP(String csncIP) {
		this.csncIP = csncIP;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the three strings in the order code, message, address. createFromParcel reads them
	 * back in that same order into a fresh instance through the setters, and null strings pass
	 * through as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(returnCode);
		dest.writeString(returnMsg);
		dest.writeString(csncIP);
	}
	public static final Creator<CsncIpInfo> CREATOR = new Creator<CsncIpInfo>(){

		@Override
		public CsncIpInfo createFromParcel(Parcel in) {
			CsncIpInfo info = new CsncIpInfo();
			info.setReturnCode(in.readString());
			info.setReturnMsg(in.readString());
			info.setCsncIP(in.readString());
			return info;
		}

		@Override
		public CsncIpInfo[] newArray(int size) {
			return new CsncIpInfo[size];
		}
		
	};

}
