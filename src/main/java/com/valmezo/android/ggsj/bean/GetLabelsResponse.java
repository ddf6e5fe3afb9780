/*
 * Extends BaseInfo with one read-only list of LabelBean.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetLabelsResponse extends BaseInfo {
	private List<LabelBean> labels;

	public List<LabelBean> getLabels() {
		return labels;
	}
}
