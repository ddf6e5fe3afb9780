/*
 * Write-only holder of a dish id, its current group id and a new group id. With no getters, only
 * reflection-based code can read the values.
 */
package com.valmezo.android.ggsj.bean;

public class DishGroupInfo {
	private String dishId;
	private String groupId;
	private String newGroupId;

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setNewGroupId(String newGroupId) {
		this.newGroupId = newGroupId;
	}
}
