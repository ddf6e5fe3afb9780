/*
 * Company details: address, area, trade id, a short name, a phone number, a device list and two
 * cashier and rent markers. Only address, areaID, short_name and tel have setters. The other
 * fields can only be filled by reflection-based code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class CompanyInfo {
	private String address;
	private String areaID;
	/**
	 * The getter hands out this list object itself, so a caller that changes it changes this
	 * CompanyInfo too.
	 */
	private List<String> deviceList;
	private String domainHacks;
	/**
	 * A primitive boolean, so it is false until something sets it. Its getter is named getHasRent
	 * rather than isHasRent.
	 */
	private boolean hasRent;
	/**
	 * Despite its name, this is a String rather than a boolean, so callers compare its text rather
	 * than test it directly.
	 */
	private String isHasCashier;
	private String short_name;
	private String tel;
	private String tradeId;

	public String getAddress() {
		return address;
	}

	public String getAreaID() {
		return areaID;
	}

	public List<String> getDeviceList() {
		return deviceList;
	}

	public String getDomainHacks() {
		return domainHacks;
	}

	public boolean getHasRent() {
		return hasRent;
	}

	public String getIsHasCashier() {
		return isHasCashier;
	}

	public String getShort_name() {
		return short_name;
	}

	public String getTel() {
		return tel;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
