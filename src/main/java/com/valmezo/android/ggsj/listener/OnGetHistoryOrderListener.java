/*
 * Callback with an ok flag and the GetHistoryOrderResult of a query.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;

public interface OnGetHistoryOrderListener {

    void onGet(boolean isOk, GetHistoryOrderResult getHistoryOrderResult);
}
