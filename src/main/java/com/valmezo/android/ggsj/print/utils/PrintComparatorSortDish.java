/*
 * Orders DishDetail objects ascending by getSort(), treating equal values as equal; any other
 * element type throws ClassCastException.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * 自定义比较器用于菜品排序
 */
public class PrintComparatorSortDish implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		DishDetail a, b;
		a = (DishDetail) lhs;
		b = (DishDetail) rhs;
		return a.getSort() == b.getSort() ? 0 : a.getSort() > b.getSort() ? 1: -1;
	}
}
