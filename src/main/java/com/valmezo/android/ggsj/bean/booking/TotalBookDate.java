/*
 * A reply that carries a list of date strings besides its status.
 */
package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

public class TotalBookDate extends BaseInfo {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
