/*
 * Callback with an ok flag and the GetOrderDetailList result.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetOrderDetailList;

public interface OnGetOrderDetailListListener {
    void onGet(boolean isOk, GetOrderDetailList getOrderDetailList);
}
