/*
 * Adds a list of CashAccount entries on top of BaseInfo; the list is null until it is set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class CashAccountResult extends BaseInfo {

	private List<CashAccount> accountList;

	public List<CashAccount> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<CashAccount> accountList) {
		this.accountList = accountList;
	}
	
}
