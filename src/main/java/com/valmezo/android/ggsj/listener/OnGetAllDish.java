/*
 * Callback delivering a GetAddDishResult plus an isGetShopDishList flag to the handler.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetAddDishResult;

public interface OnGetAllDish {

    void onGetAll(boolean isGetShopDishList,GetAddDishResult result);
}
