/*
 * Extends BaseInfo with a list of dish entries. Each has a dish id and name, an integer type,
 * integer combo, specialty and sold-out codes, and a weighable value. All of these are read-only
 * from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DishClearListInfo extends BaseInfo {
	private List<AllDishJaBean> allDishJa;

	public List<AllDishJaBean> getAllDishJa() {
		return allDishJa;
	}

	/**
	 * Static nested type, so list elements can be built without an outer DishClearListInfo.
	 */
	public static class AllDishJaBean {
		private String dishId;
		private String dishName;
		private int dishType;
		private int isBelongCombo;
		private int isSpecialty;
		private int soldOutWay;
		/**
		 * Unlike the integer codes above, this is a String, so callers compare text rather than
		 * numbers.
		 */
		private String weighable;

		public String getDishId() {
			return dishId;
		}

		public String getDishName() {
			return dishName;
		}

		public int getDishType() {
			return dishType;
		}

		public int getIsBelongCombo() {
			return isBelongCombo;
		}

		public int getIsSpecialty() {
			return isSpecialty;
		}

		public int getSoldOutWay() {
			return soldOutWay;
		}

		public String getWeighable() {
			return weighable;
		}
	}
}
