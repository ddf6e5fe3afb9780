/*
 * Extends BaseInfo with payment results: a payment id string, one PrePayInfo object and a list of
 * PayCoupons. Each getter returns its field as stored, or null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetPayMessageResponse extends BaseInfo {

    private String paymentId;
    private PrePayInfo prepayInfo;
    /**
     * A list of PayCoupons, kept apart from the single prepayInfo object.
     */
    private List<PayCoupons> returnCoupons;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public PrePayInfo getPrepayInfo() {
        return prepayInfo;
    }

    public void setPrepayInfo(PrePayInfo prepayInfo) {
        this.prepayInfo = prepayInfo;
    }

    public List<PayCoupons> getReturnCoupons() {
        return returnCoupons;
    }

    public void setReturnCoupons(List<PayCoupons> returnCoupons) {
        this.returnCoupons = returnCoupons;
    }
}
