/*
 * Carries one coupon entry as five text fields (type, detail, validity period, phone and expired
 * days), each behind a plain getter and setter with no checking.
 */
package com.valmezo.android.ggsj.bean;

public class NotUsedReturnCoupon {

    private String couponType;
    private String couponDetail;
    private String validityPeriod;
    private String phone;
    /**
     * A day count stored as a String; nothing here parses it, so callers must convert it before
     * doing arithmetic.
     */
    private String expiredDays;

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpiredDays() {
        return expiredDays;
    }

    public void setExpiredDays(String expiredDays) {
        this.expiredDays = expiredDays;
    }
}
