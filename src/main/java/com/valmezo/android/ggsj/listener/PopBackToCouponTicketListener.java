/*
 * One-method callback that hands a list of MarketingCouponInfo back to its handler.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

import java.util.List;

public interface PopBackToCouponTicketListener {

    void onPopBackToCouponTicketListener(List<MarketingCouponInfo> marketingCouponInfoList);
}
