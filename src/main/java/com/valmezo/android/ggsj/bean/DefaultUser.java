/*
 * Extends BaseInfo with one nested DefaultUserBean that holds a login name and a password as plain
 * strings. Code can read them but cannot set them.
 */
package com.valmezo.android.ggsj.bean;

public class DefaultUser extends BaseInfo {
	private DefaultUserBean defaultUser;

	public DefaultUserBean getDefaultUser() {
		return defaultUser;
	}

	/**
	 * A static nested class, so it can be created without an enclosing DefaultUser.
	 */
	public static class DefaultUserBean {
		private String loginName;
		private String password;

		public String getLoginName() {
			return loginName;
		}

		public String getPassword() {
			return password;
		}
	}
}
