/*
 * Mutable holder of a desk name and a desk type, both plain strings with matching getters and
 * setters.
 */
package com.valmezo.android.ggsj.bean;

public class DeskInfo {
	private String name;
	private String type;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
