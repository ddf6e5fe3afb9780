package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * Response holding the authorised device list along with BaseInfo's code and message.
 */
public class AuthDeviceList extends BaseInfo {
	private List<AuthDevice> data;

	public List<AuthDevice> getData() {
		return data;
	}
}
