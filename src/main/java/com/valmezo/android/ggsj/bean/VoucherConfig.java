/*
 * Reads one status string on top of BaseInfo; nothing here sets it.
 */
package com.valmezo.android.ggsj.bean;

public class VoucherConfig extends BaseInfo {
	private String status;

	public String getStatus() {
		return status;
	}
}
