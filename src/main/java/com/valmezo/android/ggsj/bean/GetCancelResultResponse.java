/*
 * Extends BaseInfo with two lists from a cancel result: coupons handed back as DisableDiscountBean
 * entries, and a list of PrePayInfo parameters.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetCancelResultResponse extends BaseInfo {


    private List<DisableDiscountBean> backCoupons;
    private List<PrePayInfo> umsCancelDealParams;


    /**
     * Despite their names, this getter and setter pair reads and writes the backCoupons field.
     */
    public List<DisableDiscountBean> getDisableDiscountBeanList() {
        return backCoupons;
    }

    public void setDisableDiscountBeanList(List<DisableDiscountBean> backCoupons) {
        this.backCoupons = backCoupons;
    }

    public List<PrePayInfo> getUmsCancelDealParams() {
        return umsCancelDealParams;
    }

    public void setUmsCancelDealParams(List<PrePayInfo> umsCancelDealParams) {
        this.umsCancelDealParams = umsCancelDealParams;
    }

}
