/*
 * Read-only list of riders, each with an id, a name and a phone string. Unlike most response
 * classes here, it does not extend BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetRidersResult {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String name;
		private String phone;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}
	}
}
