/*
 * Mutable pair of a content text and a type string, both null until set.
 */
package com.valmezo.android.ggsj.bean;

public class NewAddContentInfo {
	private String content;
	private String type;

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}
}
