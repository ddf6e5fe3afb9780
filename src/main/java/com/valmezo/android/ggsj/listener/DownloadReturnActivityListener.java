/*
 * Callback with a download result flag, plus the return-coupon activity list and the coupon rules
 * list.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;

import java.util.List;

public interface DownloadReturnActivityListener {
    void downloadReturnActivity(boolean result, List<ReturnCouponActivityBean> returnCouponActivityList, List<CouponRulesInfo> couponRulesList);
}
