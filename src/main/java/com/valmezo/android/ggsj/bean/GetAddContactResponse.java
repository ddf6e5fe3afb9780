/*
 * Response holder that adds a previous member level to BaseInfo, kept as an id string and a name
 * string; both stay null when not set.
 */
package com.valmezo.android.ggsj.bean;

public class GetAddContactResponse extends BaseInfo {
	private String oldMemberLevelId;
	private String oldMemberLevelName;

	public String getOldMemberLevelId() {
		return oldMemberLevelId;
	}

	public void setOldMemberLevelId(String oldMemberLevelId) {
		this.oldMemberLevelId = oldMemberLevelId;
	}

	public String getOldMemberLevelName() {
		return oldMemberLevelName;
	}

	public void setOldMemberLevelName(String oldMemberLevelName) {
		this.oldMemberLevelName = oldMemberLevelName;
	}
}
