/*
 * Top of a three-level tree: a category id with a list of DownLoadGroupInfo, each holding
 * DownLoadResourceInfo entries.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DownLoadCategoryInfo {
	private String categoryId;
	private List<DownLoadGroupInfo> groupList;

	public String getCategoryId() {
		return categoryId;
	}

	public List<DownLoadGroupInfo> getGroupList() {
		return groupList;
	}
}
