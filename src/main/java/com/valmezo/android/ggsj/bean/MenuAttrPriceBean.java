/*
 * Holds one priced attribute combination of a menu item, with id, options, prices and weight kept
 * as strings and a string-to-string attribute map. It implements Serializable so instances can be
 * written with Java serialization.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;
import java.util.Map;

public class MenuAttrPriceBean implements Serializable {
	private String id;
	private String options;
	private String originalPrice;
	private String price;
	private String specialOptions;
	/**
	 * The field is declared as Map, but Java serialization succeeds only if the map assigned at
	 * runtime is itself Serializable, as HashMap and LinkedHashMap are.
	 */
	private Map<String, String> sAttributeMap;
	private String weight;

	public String getId() {
		return id;
	}

	public String getOptions() {
		return options;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getSpecialOptions() {
		return specialOptions;
	}

	public Map<String, String> getsAttributeMap() {
		return sAttributeMap;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSpecialOptions(String specialOptions) {
		this.specialOptions = specialOptions;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setsAttributeMap(Map<String, String> sAttributeMap) {
		this.sAttributeMap = sAttributeMap;
	}
}
