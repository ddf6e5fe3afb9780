/*
 * Callback with send and refresh flags plus the BaseInfo result of adding dishes.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BaseInfo;

public interface OnAddDishListener {

    void isAddDishComplete(boolean isSend, boolean isRefresh, BaseInfo baseInfo);
}
