package com.valmezo.android.ggsj.bean;

/**
 * A dish line to add to an order: dish id, group type and quantity, set through setters only, with
 * no getters.
 */
public class AddDishOrder {
	private String dishId;
	private int groupType;
	private int num;

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
