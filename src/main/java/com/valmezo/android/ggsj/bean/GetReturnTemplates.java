/*
 * Extends BaseInfo with an activity rule text, a template id and a list of ReturnTemplateInfo, all
 * read-only from code.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetReturnTemplates extends BaseInfo {
	private String activityRule;
	private List<ReturnTemplateInfo> data;
	private String templateId;

	public String getActivityRule() {
		return activityRule;
	}

	public List<ReturnTemplateInfo> getData() {
		return data;
	}

	public String getTemplateId() {
		return templateId;
	}
}
