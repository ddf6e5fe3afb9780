/*
 * One booked resource, a category id and a resource number, with getters and setters;
 * BookOrderInfo keeps a list of these.
 */
package com.valmezo.android.ggsj.bean.booking;

public class BookDeskInfo {
	private String categoryId;
	private String resourceNo;

	public String getCategoryId() {
		return categoryId;
	}

	public String getResourceNo() {
		return resourceNo;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setResourceNo(String resourceNo) {
		this.resourceNo = resourceNo;
	}
}
