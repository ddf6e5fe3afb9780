/*
 * Holds a list of PrintKitchenDishes, read through a single getter.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

public class PrintOrderDishListGroup {
	private List<PrintKitchenDishes> dishes;

	public List<PrintKitchenDishes> getDishes() {
		return dishes;
	}
}
