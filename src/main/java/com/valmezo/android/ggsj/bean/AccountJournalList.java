/*
 * Carries a page of AccountJournal entries plus a current amount and a withdrawal amount, along
 * with the common BaseInfo fields.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class AccountJournalList extends BaseInfo {

    /**
     * Held as a double, unlike the int amounts on each AccountJournal entry, and its unit is not
     * stated here.
     */
    private double currentAmount ;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 当前页
     */
    private int page;

    private List<AccountJournal> accountJournal;
    /**
     * 提现额
     */
    private double withdrawalMoney;

    public double getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public void setWithdrawalMoney(double withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }
    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Null until set; page and totalPage describe where this list sits among all pages.
	 */
	public List<AccountJournal> getAccountJournal() {
		return accountJournal;
	}
	public void setAccountJournal(List<AccountJournal> accountJournal) {
		this.accountJournal = accountJournal;
	}

}
