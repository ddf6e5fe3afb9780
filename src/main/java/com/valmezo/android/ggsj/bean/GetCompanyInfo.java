/*
 * Extends BaseInfo with a single CompanyInfo result, read-only from code.
 */
package com.valmezo.android.ggsj.bean;

public class GetCompanyInfo extends BaseInfo {
	private CompanyInfo result;

	public CompanyInfo getResult() {
		return result;
	}
}
