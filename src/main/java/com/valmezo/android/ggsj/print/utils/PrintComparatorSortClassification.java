package com.valmezo.android.ggsj.print.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * 按菜品归属的分类排序
 */
public class PrintComparatorSortClassification implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		DishDetail a, b;
		a = (DishDetail) lhs;
		b = (DishDetail) rhs;
		// Sorts ascending by classificationSort parsed as int. Empty values sort after all others
		// and count as equal to each other. Non-numeric text throws NumberFormatException.
		boolean aEmpty = TextUtils.isEmpty(a.getClassificationSort());
		boolean bEmpty = TextUtils.isEmpty(b.getClassificationSort());
		if(aEmpty || bEmpty)
			return aEmpty == bEmpty ? 0 : (aEmpty ? 1 : -1);
		if(Integer.parseInt(a.getClassificationSort()) != Integer.parseInt(b.getClassificationSort()))
			return Integer.parseInt(a.getClassificationSort()) > Integer.parseInt(b.getClassificationSort()) ? 1: -1;
		else
			return 0;
	}
}
