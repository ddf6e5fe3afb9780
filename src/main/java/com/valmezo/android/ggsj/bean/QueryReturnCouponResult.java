/*
 * Groups a list of PayCoupons with a phone flag and a phone number. All three are stored as given,
 * with no defaults, so each is null until set. Unlike several beans here, it does not extend
 * BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class QueryReturnCouponResult  {
    private List<PayCoupons> returnCouponList;//可用返券
    private String isHasPhone;//是否已有返券
    private String phoneNumber;//领取手机号

    public String getIsHasPhone() {
        return isHasPhone;
    }

    public void setIsHasPhone(String isHasPhone) {
        this.isHasPhone = isHasPhone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this result as well.
     */
    public List<PayCoupons> getReturnCouponList() {
        return returnCouponList;
    }

    public void setReturnCouponList(List<PayCoupons> returnCouponList) {
        this.returnCouponList = returnCouponList;
    }
}
