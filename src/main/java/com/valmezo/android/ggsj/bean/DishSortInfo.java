/*
 * Write-only holder of a group id and the DishSort list for it. setDishes stores the caller's list
 * object itself, not a copy.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DishSortInfo {
	private List<DishSort> dishes;
	private String groupId;

	public void setDishes(List<DishSort> dishes) {
		this.dishes = dishes;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
