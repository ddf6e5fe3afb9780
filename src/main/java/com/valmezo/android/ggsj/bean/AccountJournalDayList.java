/*
 * Carries a page of AccountJournalDay entries together with the current balance and the month and
 * week trade totals, on top of the common fields of BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class AccountJournalDayList extends BaseInfo {

    /**
     *  本月交易额
     */
    private int monthTotal ;
    /**
     *  一周交易额
     */
    private int weekTotal ;

	/**
	 * 余额
	 */
	private int currentAccountAmount;

	/**
	 * 总页数
	 */
	private int totalPage;

	/**
	 * 当前页
	 */
	private int page;

	/**
	 * Null until set, so check it before iterating.
	 */
	private List<AccountJournalDay> accountJournalDay;

	public int getCurrentAccountAmount() {
		return currentAccountAmount;
	}

	public void setCurrentAccountAmount(int currentAccountAmount) {
		this.currentAccountAmount = currentAccountAmount;
	}

	/**
	 * page and totalPage let a caller tell whether more pages remain; for example, page 2 with
	 * totalPage 3 means one more page exists.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<AccountJournalDay> getAccountJournalDay() {
		return accountJournalDay;
	}

	public void setAccountJournalDay(List<AccountJournalDay> accountJournalDay) {
		this.accountJournalDay = accountJournalDay;
	}

	public int getMonthTotal() {
		return monthTotal;
	}

	public void setMonthTotal(int monthTotal) {
		this.monthTotal = monthTotal;
	}

	public int getWeekTotal() {
		return weekTotal;
	}

	public void setWeekTotal(int weekTotal) {
		this.weekTotal = weekTotal;
	}
}
