/*
 * Department record whose id, parentId and name come from its only constructor. level is never
 * assigned in this class, so getLevel returns null unless reflection-based code fills it.
 */
package com.valmezo.android.ggsj.bean;

public class Department {
	private String id;
	private String level;
	private String name;
	private String parentId;

	/**
	 * The argument order is id, parentId, name, unlike the field order, so swapped arguments
	 * compile silently.
	 */
	public Department(String id, String parentId, String name) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}
}
