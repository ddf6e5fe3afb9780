/*
 * One-method callback that hands a List of MarketingCouponInfo to its handler, with no success
 * flag.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

import java.util.List;

public interface GetAuthMarketingCouponOrPhoneListener {

    void onGetAuthMarketingCouponOrPhoneListener(List<MarketingCouponInfo> marketingCouponInfoList);
}
