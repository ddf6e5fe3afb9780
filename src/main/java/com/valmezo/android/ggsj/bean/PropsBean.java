/*
 * Describes one property group with a name, an int multiSelect flag, an insertion-ordered
 * string-to-boolean item map, lists of checked and unchecked strings, and other settable fields.
 * It is Serializable, and its Gson @Expose marks decide which fields a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes.
 */
package com.valmezo.android.ggsj.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class PropsBean implements Serializable {
	private List<String> checkedProps;
	private String content;
	@Expose
	private int influencePrice;
	@Expose
	private LinkedHashMap<String,Boolean> items;
	@Expose
	private int multiSelect;
	@Expose
	private String name;
	private int resourceId;
	private List<String> uncheckedProps;
	@Expose
	private String option;

	public List<String> getCheckedProps() {
		return checkedProps;
	}

	public String getContent() {
		return content;
	}

	public int getInfluencePrice() {
		return influencePrice;
	}

	public LinkedHashMap<String,Boolean> getItems() {
		return items;
	}

	public int getMultiSelect() {
		return multiSelect;
	}

	public String getName() {
		return name;
	}

	public int getResourceId() {
		return resourceId;
	}

	public List<String> getUncheckedProps() {
		return uncheckedProps;
	}

	public void setCheckedProps(List<String> checkedProps) {
		this.checkedProps = checkedProps;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setInfluencePrice(int influencePrice) {
		this.influencePrice = influencePrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setUncheckedProps(List<String> uncheckedProps) {
		this.uncheckedProps = uncheckedProps;
	}

	public void setItems(LinkedHashMap<String,Boolean> items) {
		this.items = items;
	}

	public void setMultiSelect(int multiSelect) {
		this.multiSelect = multiSelect;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Boolean overload of the setter. True stores 1 and false stores 0, so after
	 * setMultiSelect(true), getMultiSelect returns 1.
	 */
	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect ? 1 : 0;
	}
}
