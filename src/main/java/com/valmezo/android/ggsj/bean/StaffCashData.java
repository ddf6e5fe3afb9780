package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * Staff cash log page: an int count plus the list of StaffCashLogBean entries.
 */
public class StaffCashData {
	private int count;
	private List<StaffCashLogBean> data;

	public int getCount() {
		return count;
	}

	public List<StaffCashLogBean> getData() {
		return data;
	}
}
