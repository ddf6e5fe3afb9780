/*
 * Holds a list of member contact records, each with an id, gender, level name, mobile, name and
 * points. The outer type exposes the list only through its getter and has no setters.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class MemberInfo {
	private List<ContactDetailBean> contactDetail;

	public List<ContactDetailBean> getContactDetail() {
		return contactDetail;
	}

	public static class ContactDetailBean {
		private String contactId;
		private int gender;
		private String levelName;
		private String mobile;
		private String name;
		/**
		 * An int point total, so it reads as 0 when never assigned.
		 */
		private int point;

		public String getContactId() {
			return contactId;
		}

		public int getGender() {
			return gender;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getName() {
			return name;
		}

		public int getPoint() {
			return point;
		}
	}
}
