/*
 * Response listing rent info entries. Each entry pairs a list of rent combos (name, time unit,
 * value, price, availability) with a config that holds an int renew flag.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class RentCombo extends BaseInfo {
	private List<RentCombo.RentInfosBean> rentInfos;

	public List<RentCombo.RentInfosBean> getRentInfos() {
		return rentInfos;
	}

	public static class RentInfosBean {
		private List<RentCombosBean> rentCombos;
		private RentConfigBean rentConfig;

		public List<RentCombosBean> getRentCombos() {
			return rentCombos;
		}

		public RentConfigBean getRentConfig() {
			return rentConfig;
		}

		public static class RentCombosBean {
			private String comboName;
			private int timeUnit;
			private int value;
			/**
			 * The only mutable combo field, so availability can be changed after construction
			 * while name, price and timing keep their values.
			 */
			private boolean available;
			private int price;

			public String getComboName() {
				return comboName;
			}

			public int getTimeUnit() {
				return timeUnit;
			}

			public int getValue() {
				return value;
			}

			public boolean isAvailable() {
				return available;
			}

			public void setAvailable(boolean available) {
				this.available = available;
			}

			public int getPrice() {
				return price;
			}
		}

		public static class RentConfigBean {
			private int isRenewUp;

			public int getIsRenewUp() {
				return isRenewUp;
			}
		}
	}
}
