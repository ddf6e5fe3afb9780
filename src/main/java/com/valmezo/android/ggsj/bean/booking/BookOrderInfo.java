/*
 * A booking being filled in: guest count, contact name, phone and gender, expected arrival and
 * start time, status, order id, booked resources, member and remark. Callers fill it through
 * setters. member and remark have setters but no getters, so within this class they can only be
 * written.
 */
package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

public class BookOrderInfo {
	/**
	 * count and gender read 0 until set.
	 */
	private int count;
	private String expectedArriveTime;
	private int gender;
	private String linkmanName;
	private String linkmanTel;
	private String orderId;
	private String reservedStatus;
	/**
	 * Holds the very list passed to setResources without copying it, so later changes to that list
	 * show here too.
	 */
	private List<BookDeskInfo> resources;
	private String startTime;
	private String member;
	private String remark;

	public int getCount() {
		return count;
	}

	public String getExpectedArriveTime() {
		return expectedArriveTime;
	}

	public int getGender() {
		return gender;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public String getLinkmanTel() {
		return linkmanTel;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReservedStatus() {
		return reservedStatus;
	}

	public List<BookDeskInfo> getResources() {
		return resources;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setResources(List<BookDeskInfo> resources) {
		this.resources = resources;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setExpectedArriveTime(String expectedArriveTime) {
		this.expectedArriveTime = expectedArriveTime;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public void setLinkmanTel(String linkmanTel) {
		this.linkmanTel = linkmanTel;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReservedStatus(String reservedStatus) {
		this.reservedStatus = reservedStatus;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
