/*
 * Response wrapper that adds the list of usable general coupons to BaseResultInfo. The list stays
 * null until it is set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 可使用的通用券列表
 */
public class UseGeneralCoupon extends BaseResultInfo {
  private List<UseGeneralCouponDetail> useGeneralCoupon;

    public List<UseGeneralCouponDetail> getUseGeneralCoupon() {
        return useGeneralCoupon;
    }

    public void setUseGeneralCoupon(List<UseGeneralCouponDetail> useGeneralCoupon) {
        this.useGeneralCoupon = useGeneralCoupon;
    }
}
