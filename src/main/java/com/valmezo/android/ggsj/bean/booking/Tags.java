/*
 * A reply that carries a list of tag strings besides its status.
 */
package com.valmezo.android.ggsj.bean.booking;

import java.util.List;

public class Tags extends BaseInfo {
	private List<String> tag;

	public List<String> getTag() {
		return tag;
	}
}
