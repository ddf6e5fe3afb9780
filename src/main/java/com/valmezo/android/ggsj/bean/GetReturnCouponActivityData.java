/*
 * Read-only return coupon activity data: a rule text, an image URL string, a template id and a
 * list of NewAddContentInfo entries. Unlike most response classes here, it does not extend
 * BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetReturnCouponActivityData {
	private String activityRule;
	private String imageUrl;
	private List<NewAddContentInfo> news;
	private String templateId;

	public String getActivityRule() {
		return activityRule;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<NewAddContentInfo> getNews() {
		return news;
	}

	public String getTemplateId() {
		return templateId;
	}
}
