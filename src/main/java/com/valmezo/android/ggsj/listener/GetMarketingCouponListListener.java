/*
 * Callback delivering a MarketingCouponInfo list with two flags, isSuccess and isAuth, for the
 * handler to branch on.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

import java.util.List;

public interface GetMarketingCouponListListener {

    void onMarketingCoupon(boolean isSuccess,boolean isAuth,List<MarketingCouponInfo> marketingCouponInfoList);
}
