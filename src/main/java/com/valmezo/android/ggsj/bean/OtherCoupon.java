/*
 * Serializable holder of an int privilege type and a privilege name, both settable, so instances
 * can be written with Java serialization.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

public class OtherCoupon implements Serializable {
	private int privilegeType;
	private String privilegeName;

	public int getPrivilegeType() {
		return privilegeType;
	}

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}

	public void setPrivilegeType(int privilegeType) {
		this.privilegeType = privilegeType;
	}
}
