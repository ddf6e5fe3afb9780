/*
 * Write-only description of one dish line. It covers ids, a name, integer type and group codes,
 * original and reduce counts, prices, a weighable code and a weight. No getters exist, so only
 * reflection-based code reads the values.
 */
package com.valmezo.android.ggsj.bean;

public class DishInfo {
	private String attrCombo;
	private String dishListId;
	private String dishName;
	private int dishType;
	private int groupType;
	private String orderDishListId;
	/**
	 * oriNum and reduceNum are separate ints; this class does not subtract one from the other.
	 */
	private int oriNum;
	/**
	 * price and unitPrice are ints, while weight is the only double field. Nothing here multiplies
	 * them or checks that they agree.
	 */
	private int price;
	private int reduceNum;
	private int unitPrice;
	/**
	 * An int code here, whereas DishClearListInfo keeps its weighable as a String.
	 */
	private int weighable;
	private double weight;

	public void setAttrCombo(String attrCombo) {
		this.attrCombo = attrCombo;
	}

	public void setDishListId(String dishListId) {
		this.dishListId = dishListId;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public void setDishType(int dishType) {
		this.dishType = dishType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setOrderDishListId(String orderDishListId) {
		this.orderDishListId = orderDishListId;
	}

	public void setOriNum(int oriNum) {
		this.oriNum = oriNum;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setReduceNum(int reduceNum) {
		this.reduceNum = reduceNum;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setWeighable(int weighable) {
		this.weighable = weighable;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
