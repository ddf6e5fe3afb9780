/*
 * Response entity pairing the base fields from BaseInfo with a single AccountJournalList holding
 * the account journal.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 请求帐户流水返回结果实体
 */
public class GetAccountJournal extends  BaseInfo{
    private AccountJournalList accountJournal;

    public AccountJournalList getAccountJournal() {
        return accountJournal;
    }

    public void setAccountJournal(AccountJournalList accountJournal) {
        this.accountJournal = accountJournal;
    }
}
