/*
 * Response wrapper that adds one read-only MemberLevelsSettingInfo payload to BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

public class MemberLevelsSettingResponse extends BaseInfo {
	private MemberLevelsSettingInfo data;

	public MemberLevelsSettingInfo getData() {
		return data;
	}
}
