package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * One day's account journal: that day's entries, with int totals for in, out and settlement,
 * labelled by a yearMonthDay string. Values can only be read.
 */
public class AccountJournalDay {
	private List<AccountJournal> accountJournal;
	private int in;
	private int out;
	private int settlement;
	private String yearMonthDay;

	public List<AccountJournal> getAccountJournal() {
		return accountJournal;
	}

	public int getIn() {
		return in;
	}

	public int getOut() {
		return out;
	}

	public int getSettlement() {
		return settlement;
	}

	public String getYearMonthDay() {
		return yearMonthDay;
	}
}
