package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AccountJournalDayList;

public interface GetAccountBalanceListener {
    /**
     * code is a boolean success flag, not an error code.
     */
    void  getAccountBalanceListener(boolean code, AccountJournalDayList accountJournalDayList);
}
