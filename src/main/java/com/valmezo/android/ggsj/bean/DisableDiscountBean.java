/*
 * Serializable holder of an amount and a num. Both are strings and read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

public class DisableDiscountBean implements Serializable {
	private String amount;
	private String num;

	public String getAmount() {
		return amount;
	}

	public String getNum() {
		return num;
	}
}
