/*
 * Response object extending BaseInfo that carries a list of DishTypePrintConfig entries; the list
 * stays null until it is set.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.ArrayList;

public class DishTypePrintConfigResult extends BaseInfo {
	
	ArrayList<DishTypePrintConfig> dishTypePrintConfig;

	public ArrayList<DishTypePrintConfig> getDishTypePrintConfig() {
		return dishTypePrintConfig;
	}

	public void setDishTypePrintConfig(ArrayList<DishTypePrintConfig> dishTypePrintConfig) {
		this.dishTypePrintConfig = dishTypePrintConfig;
	}
	
	
	
}
