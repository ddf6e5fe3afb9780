/*
 * Compares the two sort values with equality and greater-than tests, so the result is only -1, 0
 * or 1.
 */
package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.Comparator;

/**
 * Orders MenuDishBean items ascending by getSort.
 */
public class ComparatorSortDish implements Comparator<MenuDishBean> {
	@Override
	public int compare(MenuDishBean a, MenuDishBean b) {
		// For example, 5 against 2 gives 1.
		return a.getSort() == b.getSort() ? 0 : a.getSort() > b.getSort() ? 1 : -1;
	}
}
