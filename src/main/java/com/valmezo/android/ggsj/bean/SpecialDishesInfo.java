package com.valmezo.android.ggsj.bean;

import java.util.List;
import java.util.Map;

/**
 * Response mapping string keys to lists of SpecialDish; the whole map can be read or replaced.
 */
public class SpecialDishesInfo extends BaseInfo {
	private Map<String,List<SpecialDish>> dishes;

	public Map<String,List<SpecialDish>> getDishes() {
		return dishes;
	}

	public void setDishes(Map<String,List<SpecialDish>> dishes) {
		this.dishes = dishes;
	}
}
