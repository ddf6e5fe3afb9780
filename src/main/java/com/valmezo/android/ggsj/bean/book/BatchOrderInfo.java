/*
 * One page of batch orders plus the total page count, on top of BaseInfo; batchInfo is null if
 * never set.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.BaseInfo;
import java.util.List;

public class BatchOrderInfo extends BaseInfo {
	private List<BatchOrder> batchInfo;
	private int totalPage;

	public List<BatchOrder> getBatchInfo() {
		return batchInfo;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
