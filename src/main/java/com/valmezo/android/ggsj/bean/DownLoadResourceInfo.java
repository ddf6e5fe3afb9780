/*
 * Leaf of the download tree that holds only a read-only id string.
 */
package com.valmezo.android.ggsj.bean;

public class DownLoadResourceInfo {
	private String id;

	public String getId() {
		return id;
	}
}
