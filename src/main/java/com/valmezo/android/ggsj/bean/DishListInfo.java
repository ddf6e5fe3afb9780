/*
 * Holds one named, identified group of dishes with its list of TmpSavedMenu entries; the getters
 * and setters store and return each field exactly as given, with no copying or checks.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class DishListInfo {
	private String dishGroupName;
		private String dishGroupId;

		private List<TmpSavedMenu> dishDesc;

		public String getDishGroupName() {
			return dishGroupName;
		}

		public void setDishGroupName(String dishGroupName) {
			this.dishGroupName = dishGroupName;
		}

		public List<TmpSavedMenu> getDishDesc() {
			return dishDesc;
		}

		public void setDishDesc(List<TmpSavedMenu> dishDesc) {
			this.dishDesc = dishDesc;
		}

	public String getDishGroupId() {
		return dishGroupId;
	}

	public void setDishGroupId(String dishGroupId) {
		this.dishGroupId = dishGroupId;
	}
}
