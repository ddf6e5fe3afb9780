/*
 * Reads a member total kept as text and a point total kept as an int, on top of BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

public class TotalMemberAndPoint extends BaseInfo {
	private String totalMember;
	private int totalPoint;

	public String getTotalMember() {
		return totalMember;
	}

	public int getTotalPoint() {
		return totalPoint;
	}
}
