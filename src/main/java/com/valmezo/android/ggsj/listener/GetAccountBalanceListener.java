/*
 * Callback carrying a success flag and an AccountJournalDayList of account journal entries.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AccountJournalDayList;

public interface GetAccountBalanceListener {
    void  getAccountBalanceListener(boolean isSuccess, AccountJournalDayList accountJournalDayList);
}
