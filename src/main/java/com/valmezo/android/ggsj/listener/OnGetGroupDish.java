/*
 * Callback with an ok flag and the GetDishGroupResult from a request.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetDishGroupResult;

public interface OnGetGroupDish {

    void onGetGroupDish(boolean isOk,GetDishGroupResult getDishGroupResult);
}
