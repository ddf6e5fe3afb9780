/*
 * Response holding a list of announcements. Each entry has an id, a creation time, illustration
 * text, an image, a pop-up picture, a subject and a url, all stored as strings and read through
 * getters only.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class AnnouncementListResponse extends BaseInfo {
	private List<AnnouncementItem> item;

	public List<AnnouncementItem> getItem() {
		return item;
	}

	/**
	 * Static, so entries can be created without an enclosing response instance.
	 */
	public static class AnnouncementItem {
		private String announcementId;
		private String createTime;
		private String illustration;
		private String img;
		private String popPic;
		private String subject;
		private String url;

		public String getAnnouncementId() {
			return announcementId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getIllustration() {
			return illustration;
		}

		public String getImg() {
			return img;
		}

		public String getPopPic() {
			return popPic;
		}

		public String getSubject() {
			return subject;
		}

		public String getUrl() {
			return url;
		}
	}
}
