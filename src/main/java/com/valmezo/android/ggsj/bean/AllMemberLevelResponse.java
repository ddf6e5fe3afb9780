package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * Response carrying the list of member levels along with BaseInfo's code and message.
 */
public class AllMemberLevelResponse extends BaseInfo {
	private List<MemberLevelInfo> memberLevel;

	public List<MemberLevelInfo> getMemberLevel() {
		return memberLevel;
	}
}
