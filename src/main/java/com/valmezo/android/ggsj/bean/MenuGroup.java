/*
 * Mutable record for one menu group: an id, a display name and an int default flag, each with a
 * getter and setter.
 */
package com.valmezo.android.ggsj.bean;

public class MenuGroup {
	/**
	 * Kept as an int rather than a boolean, and 0 until set.
	 */
	private int isDefault;
	private String menuGroupId;
	private String menuGroupName;

	public int getIsDefault() {
		return isDefault;
	}

	public String getMenuGroupId() {
		return menuGroupId;
	}

	public String getMenuGroupName() {
		return menuGroupName;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setMenuGroupId(String menuGroupId) {
		this.menuGroupId = menuGroupId;
	}

	public void setMenuGroupName(String menuGroupName) {
		this.menuGroupName = menuGroupName;
	}
}
