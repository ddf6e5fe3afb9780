/*
 * Write-only pair of an id and a sort string, both set through setters.
 */
package com.valmezo.android.ggsj.bean;

public class SortDishGroup {
	private String id;
	private String sort;

	public void setId(String id) {
		this.id = id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
