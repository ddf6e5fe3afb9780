/*
 * Holds the two dish-group lists of a kitchen print, one for the main order and one for added
 * dishes, matching the main/sub pair in KitchenInfo. It keeps the references as given, and both
 * stay null until set.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class KitchenPrintContent {
	private List<PrintOrderDishListGroup> mainOrderDishListGroup;

	private List<PrintOrderDishListGroup> subOrderDishListGroup;

	public List<PrintOrderDishListGroup> getMainOrderDishListGroup() {
		return mainOrderDishListGroup;
	}

	public void setMainOrderDishListGroup(List<PrintOrderDishListGroup> mainOrderDishListGroup) {
		this.mainOrderDishListGroup = mainOrderDishListGroup;
	}

	public List<PrintOrderDishListGroup> getSubOrderDishListGroup() {
		return subOrderDishListGroup;
	}

	public void setSubOrderDishListGroup(List<PrintOrderDishListGroup> subOrderDishListGroup) {
		this.subOrderDishListGroup = subOrderDishListGroup;
	}

}
