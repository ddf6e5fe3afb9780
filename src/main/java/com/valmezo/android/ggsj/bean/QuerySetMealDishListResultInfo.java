/*
 * Response that splits set meal dishes into available and unavailable lists of
 * SuitOfDishDetailsInfo, tagged with a group id. Each list is null if it was never assigned.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class QuerySetMealDishListResultInfo extends BaseInfo {
	private List<SuitOfDishDetailsInfo> availableSetMealDishList;
	private String groupId;
	private List<SuitOfDishDetailsInfo> unavailableSetMealDishList;

	public List<SuitOfDishDetailsInfo> getAvailableSetMealDishList() {
		return availableSetMealDishList;
	}

	public String getGroupId() {
		return groupId;
	}

	public List<SuitOfDishDetailsInfo> getUnavailableSetMealDishList() {
		return unavailableSetMealDishList;
	}
}
