/*
 * Print callback carrying the OrderInfo, a user name, a cipher string and a flag.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.OrderInfo;

public interface OnPrintListener {
    void OnPrint(OrderInfo info, String userName, String cipher, boolean shouldNeed);

}
