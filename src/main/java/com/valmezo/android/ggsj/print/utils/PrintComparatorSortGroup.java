/*
 * Orders DishDetail objects ascending by getDishGroupSort() and returns 0 for equal values, so a
 * stable sort keeps their earlier order.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * 按菜品分组排序
 */
public class PrintComparatorSortGroup implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		DishDetail a, b;
		a = (DishDetail) lhs;
		b = (DishDetail) rhs;
		return a.getDishGroupSort() == b.getDishGroupSort() ? 0 : a.getDishGroupSort() > b.getDishGroupSort() ? 1: -1;
	}
}
