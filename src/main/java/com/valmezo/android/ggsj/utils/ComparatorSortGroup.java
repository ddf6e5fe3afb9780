/*
 * Tests the two group sort values for equality and then order, so it yields only -1, 0 or 1.
 */
package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.Comparator;

/**
 * Orders MenuGroupBean items ascending by getSort.
 */
public class ComparatorSortGroup implements Comparator<MenuGroupBean> {
	@Override
	public int compare(MenuGroupBean a, MenuGroupBean b) {
		// For example, 2 against 7 gives -1.
		return a.getSort() == b.getSort() ? 0 : a.getSort() > b.getSort() ? 1 : -1;
	}
}
