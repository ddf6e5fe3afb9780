/*
 * Callback delivering a GetOrderListResult plus an isNewAdapter flag to the handler.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetOrderListResult;

public interface OnGetOrderListListener {

    void onGet(boolean isNewAdapter,GetOrderListResult result);
}
