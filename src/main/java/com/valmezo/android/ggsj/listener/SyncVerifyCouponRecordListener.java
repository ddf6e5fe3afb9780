/*
 * Callback for syncing verified coupons: it gives a result flag, the verified coupon records, and
 * a HashMap from string keys to Integer counts.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;

import java.util.HashMap;
import java.util.List;

public interface SyncVerifyCouponRecordListener {
    /**
     *       同步核销优惠券回调
     * @param result  结果
     * @param verifyCouponsList 本地已核销优惠券记录
     */
    void syncVerifyCouponRecord(boolean result, List<VerifyCouponRecordInfo> verifyCouponsList,
                                HashMap<String, Integer> couponsNumMap);
}
