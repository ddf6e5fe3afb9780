/*
 * Holds a read-only list of Settle entries, which is null until assigned.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class SettleHistory {
	private List<Settle> settleList;

	public List<Settle> getSettleList() {
		return settleList;
	}
}
