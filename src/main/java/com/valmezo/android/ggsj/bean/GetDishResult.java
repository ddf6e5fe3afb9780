/*
 * A result type that extends BaseInfo and carries a list of DishListInfo dish groups, stored as
 * given.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetDishResult extends BaseInfo {

	private List<DishListInfo> dishListInfo;

	public List<DishListInfo> getDishListInfo() {
		return dishListInfo;
	}

	public void setDishListInfo(List<DishListInfo> dishListInfo) {
		this.dishListInfo = dishListInfo;
	}

}
