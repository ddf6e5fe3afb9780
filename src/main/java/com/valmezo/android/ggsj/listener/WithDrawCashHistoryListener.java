/*
 * Callback reporting whether a withdrawal history request succeeded, together with its
 * SettleHistory result.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.SettleHistory;

public interface WithDrawCashHistoryListener {
    public void onWithDrawCashHistory(boolean success, SettleHistory result);
}
