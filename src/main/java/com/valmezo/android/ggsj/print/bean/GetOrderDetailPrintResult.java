/*
 * Response object extending BaseInfo that carries an UnstablePrintContent and a list of strings
 * named unPrintDishes. It only stores and returns these references, without copying or checking
 * them.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

public class GetOrderDetailPrintResult extends BaseInfo {
	
	private UnstablePrintContent unstablePrintContent;
	
	private List<String> unPrintDishes;

	public UnstablePrintContent getUnstablePrintContent() {
		return unstablePrintContent;
	}

	public void setUnstablePrintContent(UnstablePrintContent unstablePrintContent) {
		this.unstablePrintContent = unstablePrintContent;
	}

	public List<String> getUnPrintDishes() {
		return unPrintDishes;
	}

	public void setUnPrintDishes(List<String> unPrintDishes) {
		this.unPrintDishes = unPrintDishes;
	}
	
	
	
}
