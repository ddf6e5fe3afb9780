/*
 * Response carrying rolling text ad settings: a status, content and id for the ad, plus a list of
 * title and content entries in MouldAdsListBean. All of these values are read-only.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class MoveTextAdInfo extends BaseInfo {
	private RollingAdsBean rollingAds;

	public RollingAdsBean getRollingAds() {
		return rollingAds;
	}

	public static class RollingAdsBean {
		private List<MouldAdsListBean> mouldAdsList;
		/**
		 * Reads as 0 whenever it was never assigned, since int fields default to 0.
		 */
		private int adsStatus;
		private String adsContent;
		private String adsId;

		public List<MouldAdsListBean> getMouldAdsList() {
			return mouldAdsList;
		}

		public int getAdsStatus() {
			return adsStatus;
		}

		public String getAdsContent() {
			return adsContent;
		}

		public String getAdsId() {
			return adsId;
		}

		public static class MouldAdsListBean {
			private String content;
			private String title;

			public String getContent() {
				return content;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
