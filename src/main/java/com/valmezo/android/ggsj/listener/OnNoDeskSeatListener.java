/*
 * Callback with an ok flag and the OnNoDeskSeatResult for seating without a desk.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;

public interface OnNoDeskSeatListener {
    void onSeat(boolean isOk, OnNoDeskSeatResult onNoDeskSeatResult);
}
