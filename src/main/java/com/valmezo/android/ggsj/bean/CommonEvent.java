/*
 * Immutable message event with optional data. The one-argument constructor leaves data null, and
 * there are no setters.
 */
package com.valmezo.android.ggsj.bean;

public class CommonEvent {

	private String mMsg;
	private String mData;

	public CommonEvent(String msg) {
		this.mMsg = msg;
	}

	public CommonEvent(String msg, String data) {
		this.mMsg = msg;
		this.mData = data;
	}

	public String getMsg() {
		return mMsg;
	}

	public String getData() {
		return mData;
	}

}
