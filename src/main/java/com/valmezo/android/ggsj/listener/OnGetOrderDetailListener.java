/*
 * Callback with an ok flag and a GetOrderDetailResult object.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetOrderDetailResult;

public interface OnGetOrderDetailListener {

    void onGet(boolean isOk,GetOrderDetailResult getOrderDetailResult);
}
