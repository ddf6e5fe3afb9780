/*
 * Holds the switches and identifiers that come with a code response and passes them between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor must
 * handle the same seven fields in the same order: four strings, then bScanC, cScanB and swipeCard
 * as ints. Only these seven fields go into the parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeInfo extends BaseInfo implements Parcelable {

	
	/**
	 * 由json对象串转换来的
	 * 
	 * wap消费时机各显示位置的开关
	 * "wapId" : [
	            "stringestfffd",
	            "stringgfdg",
	            "string-222.222"
	    ],
		"code": "0",
    	"tokenId" : 
    	"cScanB":,//是否开启开卡后到评价页之前的B扫C,1开启，0 不开启
    	"bScanC":0,//是否开启评价页B扫C,1开启，0 不开启
    	"swipeCard": 1//pos机刷卡支付是否成功打印用户首单 1成功 0失败
     */
	private String wapId;
	private String code;
	private String tokenId;
	private String uploadPrintLog;
	private int bScanC;
	private int cScanB;
	private int swipeCard;
	
	
	
	public int getcScanB() {
		return cScanB;
	}

	public void setcScanB(int cScanB) {
		this.cScanB = cScanB;
	}

	public int getSwipeCard() {
		return swipeCard;
	}

	public void setSwipeCard(int swipeCard) {
		this.swipeCard = swipeCard;
	}

	public int getbScanC() {
		return bScanC;
	}

	public void setbScanC(int bScanC) {
		this.bScanC = bScanC;
	}

	public String getUploadPrintLog() {
		return uploadPrintLog;
	}

	public void setUploadPrintLog(String uploadPrintLog) {
		this.uploadPrintLog = uploadPrintLog;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getWapId() {
		return wapId;
	}

	public void setWapId(String wapId) {
		this.wapId = wapId;
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout. Swapping bScanC and cScanB here alone would raise no
		// error, because both are ints, but it would silently exchange the two switches on the
		// receiving side.
		dest.writeString(wapId);
		dest.writeString(code);
		dest.writeString(tokenId);
		dest.writeString(uploadPrintLog);
		dest.writeInt(bScanC);
		dest.writeInt(cScanB);
		dest.writeInt(swipeCard);
	}
	
	public static final Creator<CodeInfo> CREATOR = new Creator<CodeInfo>() {
		
		@Override
		public CodeInfo[] newArray(int size) {
			return new CodeInfo[size];
		}
		
		@Override
		public CodeInfo createFromParcel(Parcel source) {
			return new CodeInfo(source);
		}
	};
	
	public CodeInfo() {
		super();
	}

	/**
	 * Reads back in the exact order writeToParcel wrote. An object whose switches were never set
	 * writes 0 for each and reads 0 back.
	 */
	protected CodeInfo(Parcel in) {
		this.wapId = in.readString();
		this.code = in.readString();
		this.tokenId = in.readString();
		this.uploadPrintLog = in.readString();
		this.bScanC = in.readInt();
		this.cScanB = in.readInt();
		this.swipeCard = in.readInt();
		
	}
	
}
