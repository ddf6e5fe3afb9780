/*
 * Response object extending BaseInfo that holds an EntInfo and a list of PrintContents; it only
 * stores and returns the references set on it.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

/**
 * <Pre>
 * 获取打印数据，映射JSON响应对象
 * </Pre>
 */
public class GetPrintResult extends BaseInfo {
	private EntInfo entInfo;

	private List<PrintContents> printContents;

	public EntInfo getEntInfo() {
		return entInfo;
	}

	public void setEntInfo(EntInfo entInfo) {
		this.entInfo = entInfo;
	}

	public List<PrintContents> getPrintContents() {
		return printContents;
	}

	public void setPrintContents(List<PrintContents> printContents) {
		this.printContents = printContents;
	}

}
