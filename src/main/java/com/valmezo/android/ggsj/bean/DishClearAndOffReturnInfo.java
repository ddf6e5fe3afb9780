/*
 * Extends BaseInfo with a list of dish entries, each exposing only a dish name.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DishClearAndOffReturnInfo extends BaseInfo {
	private List<DishesBean> dishes;

	public List<DishesBean> getDishes() {
		return dishes;
	}

	public static class DishesBean {
		private String dishName;

		public String getDishName() {
			return dishName;
		}
	}
}
