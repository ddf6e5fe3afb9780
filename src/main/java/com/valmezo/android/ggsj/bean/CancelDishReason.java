package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * Wraps a list of reasons for cancelling a dish; each ReasonDetails holds one reason string.
 */
public class CancelDishReason {
	private List<CancelDishReason.ReasonDetails> dataList;

	public List<CancelDishReason.ReasonDetails> getDataList() {
		return dataList;
	}

	public static class ReasonDetails {
		private String reason;

		public String getReason() {
			return reason;
		}
	}
}
