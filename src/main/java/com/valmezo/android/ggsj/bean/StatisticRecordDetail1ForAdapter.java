/*
 * Mutable group of StatisticRecordDetail1Data rows under a group name and a total count string.
 * Its setters let a caller assemble groups itself.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class StatisticRecordDetail1ForAdapter {
	/**
	 * Null until setData is called.
	 */
	private List<StatisticRecordDetail1Data> data;
	private String groupName;
	private String totalNum;

	public List<StatisticRecordDetail1Data> getData() {
		return data;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setData(List<StatisticRecordDetail1Data> data) {
		this.data = data;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
}
