/*
 * Single-method callback passing one MarketingCouponInfo with an isVerity flag that tells the two
 * cases apart.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;

public interface ClickVerifyCouponsRecordListener {

    /**
     * 点击核销记录或是核销优惠券
     */
    void onClickVerifyCouponsRecordListener(boolean isVerity,MarketingCouponInfo marketingCouponInfo);
}
