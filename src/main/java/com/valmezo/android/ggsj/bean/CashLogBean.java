/*
 * Holds one cash log result: a list of cash entries plus order and refund totals, shaped like the
 * sample JSON above, and a separate statistics list.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;
import java.util.List;

public class CashLogBean {

	/**
	 *  {"cashList":[{"batchId":"...","bill_mobile":"...","cashno":"...","gmt_payment":"2015-06-04 10:38:50","openid":"...","orderno":"...","payAmount":"0.01","paytype":"1","usage":"2"}],
	 * "orderCounts":2,
	 * "refundCounts":1}
	 */
	
	private List<HashMap<String,Integer>> cashStatistics;
	/**
	 * cashStatistics is not part of the sample. Each map pairs a string key with an Integer count,
	 * and the list is returned exactly as stored, so it is null unless set.
	 */
	public List<HashMap<String, Integer>> getCashStatistics() {
		return cashStatistics;
	}

	public void setCashStatistics(List<HashMap<String, Integer>> cashStatistics) {
		this.cashStatistics = cashStatistics;
	}

	private int refundCounts;
	private int orderCounts;
	private List<CashListBean> cashList;
	
	public int getRefundCounts() {
		return refundCounts;
	}
	public void setRefundCounts(int refundCounts) {
		this.refundCounts = refundCounts;
	}
	public int getOrderCounts() {
		return orderCounts;
	}
	public void setOrderCounts(int orderCounts) {
		this.orderCounts = orderCounts;
	}
	public List<CashListBean> getCashList() {
		return cashList;
	}
	public void setCashList(List<CashListBean> cashList) {
		this.cashList = cashList;
	}
	
	
}
