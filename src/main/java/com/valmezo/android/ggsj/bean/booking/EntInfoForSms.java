/*
 * Wraps a data object whose nested type has no fields of its own.
 */
package com.valmezo.android.ggsj.bean.booking;

public class EntInfoForSms extends BaseInfo {
	private EntInfoBean data;

	public EntInfoBean getData() {
		return data;
	}

	public static class EntInfoBean {
	}
}
