/*
 * Callback with a status flag and a list of ThirdAccountInfo bank card entries.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.ThirdAccountInfo;

import java.util.List;

public interface GetBankCardInfoListener {
    void onBankCardInfo(boolean status, List<ThirdAccountInfo> list);
}
