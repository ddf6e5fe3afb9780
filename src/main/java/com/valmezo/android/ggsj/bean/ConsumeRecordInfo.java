/*
 * Read-only record of one consumption: a time string, an integer type code and an integer price,
 * filled only by reflection-based code.
 */
package com.valmezo.android.ggsj.bean;

public class ConsumeRecordInfo {
	private String consumeTime;
	private int consumeType;
	private int price;

	public String getConsumeTime() {
		return consumeTime;
	}

	public int getConsumeType() {
		return consumeType;
	}

	public int getPrice() {
		return price;
	}
}
