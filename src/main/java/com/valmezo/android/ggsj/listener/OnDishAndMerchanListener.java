/*
 * One-method callback that hands a list of DishAndMerchantDetail entries to its handler.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.DishAndMerchantDetail;

import java.util.List;

public interface OnDishAndMerchanListener {

    void onDishAndMerchan(List<DishAndMerchantDetail> dishAndMerchantDetailList);
}
