/*
 * Holds session and account data for the signed-in user and passes it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because Parcel reads are positional. Adding a field means inserting it at the matching
 * spot in both. The password flag travels as a one-element boolean array and isGuided as a plain
 * int.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login data kept after sign-in; sessionIdOfSameUser is not written to the Parcel.
 **/
public class ExtraInfo implements Parcelable {

	private String appType;

	private String entId;

	private String loginName;

	private String tradeId;

	private String agentTel;

	private String tokenId;

	private String appNodeUrl;

	private boolean isDefaultPwd;

	/**
	 * Stored as an int rather than a boolean, and copied through the Parcel unchanged.
	 */
	private int isGuided;

	/**
	 * 登录成后商户后台返回后保存的sessionId
	 */
	private String sessionIdOfSameUser;

	/**
	 * Returns null on any instance rebuilt by CREATOR, so code that needs this id after a Parcel
	 * round trip must set it again.
	 */
	public String getSessionIdOfSameUser() {
		return sessionIdOfSameUser;
	}

	public void setSessionIdOfSameUser(String sessionIdOfSameUser) {
		this.sessionIdOfSameUser = sessionIdOfSameUser;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getAgentTel() {
		return agentTel;
	}

	public void setAgentTel(String agentTel) {
		this.agentTel = agentTel;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getAppNodeUrl() {
		return appNodeUrl;
	}

	public void setAppNodeUrl(String appNodeUrl) {
		this.appNodeUrl = appNodeUrl;
	}

	public boolean isDefaultPwd() {
		return isDefaultPwd;
	}

	public void setDefaultPwd(boolean isDefaultPwd) {
		this.isDefaultPwd = isDefaultPwd;
	}

	public int getIsGuided() {
		return isGuided;
	}

	public void setIsGuided(int isGuided) {
		this.isGuided = isGuided;
	}

	private String adminNo;

	/**
	 * 新版APP本地下载路径
	 */
	private String newClientDownloadUrl;

	public String getAdminNo() {
		return adminNo;
	}

	public void setAdminNo(String adminNo) {
		this.adminNo = adminNo;
	}

	public String getNewClientDownloadUrl() {
		return newClientDownloadUrl;
	}

	public void setNewClientDownloadUrl(String newClientDownloadUrl) {
		this.newClientDownloadUrl = newClientDownloadUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appType);
		dest.writeString(entId);
		dest.writeString(loginName);
		dest.writeString(tradeId);
		dest.writeString(agentTel);
		dest.writeString(tokenId);
		dest.writeString(appNodeUrl);
		// The flag is wrapped in a one-element array; readBooleanArray on the reading side checks
		// the stored length against its own array, so the reader must supply exactly one slot.
		dest.writeBooleanArray(new boolean[] { isDefaultPwd });
		dest.writeInt(isGuided);
		dest.writeString(adminNo);
		dest.writeString(newClientDownloadUrl);
	}

	public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {
		@Override
		public ExtraInfo createFromParcel(Parcel source) {
			// Fields are assigned directly, not through setters, in the same order they were
			// written; sessionIdOfSameUser keeps its default null.
			ExtraInfo extra = new ExtraInfo();
			extra.appType = source.readString();
			extra.entId = source.readString();
			extra.loginName = source.readString();
			extra.tradeId = source.readString();
			extra.agentTel =source.readString();
			extra.tokenId = source.readString();
			extra.appNodeUrl = source.readString();
			// Length 1 must match the array written by writeToParcel, or readBooleanArray throws
			// instead of filling it.
			boolean[] bools = new boolean[1];
			source.readBooleanArray(bools);
			extra.isDefaultPwd = bools[0];
			extra.isGuided = source.readInt();
			extra.adminNo = source.readString();
			extra.newClientDownloadUrl = source.readString();
			return extra;
		}

		@Override
		public ExtraInfo[] newArray(int size) {
			return new ExtraInfo[size];
		}
	};
}
