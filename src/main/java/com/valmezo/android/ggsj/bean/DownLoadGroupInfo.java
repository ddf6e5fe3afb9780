/*
 * Middle level of the download tree: a group id and its list of DownLoadResourceInfo, read-only
 * from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DownLoadGroupInfo {
	private String groupId;
	private List<DownLoadResourceInfo> resourceList;

	public String getGroupId() {
		return groupId;
	}

	public List<DownLoadResourceInfo> getResourceList() {
		return resourceList;
	}
}
