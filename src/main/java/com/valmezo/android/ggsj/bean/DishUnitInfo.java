/*
 * Holds one dish unit record as three String properties with plain getters and setters and a
 * debugging toString; no value is validated or converted.
 */
package com.valmezo.android.ggsj.bean;

public class DishUnitInfo {

	private String id;
	/**
	 * 菜单单位名称
	 */
	private String dishUnitName;

	private String unitRank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDishUnitName() {
		return dishUnitName;
	}

	public void setDishUnitName(String dishUnitName) {
		this.dishUnitName = dishUnitName;
	}

	public String getUnitRank() {
		return unitRank;
	}

	public void setUnitRank(String unitRank) {
		this.unitRank = unitRank;
	}

	@Override
	public String toString() {
		// Each field is wrapped in single quotes, so a null id renders as id='null' instead of
		// being left out.
		return "DishUnitInfo{" +
				"id='" + id + '\'' +
				", dishUnitName='" + dishUnitName + '\'' +
				", unitRank='" + unitRank + '\'' +
				'}';
	}
}
