/*
 * Holds a list of print outline ids as strings, read through a single getter.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class PrintPushContent {
	private List<String> printOutlineIds;

	public List<String> getPrintOutlineIds() {
		return printOutlineIds;
	}
}
