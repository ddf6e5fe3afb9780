/*
 * Callback that reports only whether a cash withdrawal succeeded.
 */
package com.valmezo.android.ggsj.listener;

public interface WithDrawCashListener {
    public void onWithDrawCash(boolean success);
}
