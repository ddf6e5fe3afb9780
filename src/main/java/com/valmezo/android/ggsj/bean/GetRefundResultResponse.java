/*
 * Extends BaseInfo with two lists from a refund result: returned coupons as DisableDiscountBean
 * entries, and PrePayInfo parameters held in umsRefundParams.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetRefundResultResponse extends BaseInfo {

    private List<DisableDiscountBean> backCoupons;
    private List<PrePayInfo> umsRefundParams;


    /**
     * Unlike the cancel response, the accessors here are named after the backCoupons field they
     * use.
     */
    public List<DisableDiscountBean> getBackCoupons() {
        return backCoupons;
    }

    public void setBackCoupons(List<DisableDiscountBean> backCoupons) {
        this.backCoupons = backCoupons;
    }

    public List<PrePayInfo> getUmsRefundParams() {
        return umsRefundParams;
    }

    public void setUmsRefundParams(List<PrePayInfo> umsRefundParams) {
        this.umsRefundParams = umsRefundParams;
    }

}
