/*
 * Holds one stored-value top-up rule: the amount, a give type as a string with an int give value,
 * and an int coupon-limit flag. It has only fields and accessors and, unlike the Parcelable beans
 * here, no parcel support.
 */
package com.valmezo.android.ggsj.bean;

/**
 * @Title:MemberSaveRule
 * @Description:储值设置
 */
public class MemberSaveRule {
    private int saveAmount;//充值金额
    private String giveType;
    private int giveValue;//赠送值
    private int limitCoupon;//是否限制优惠券

    public int getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(int saveAmount) {
        this.saveAmount = saveAmount;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }

    public int getGiveValue() {
        return giveValue;
    }

    public void setGiveValue(int giveValue) {
        this.giveValue = giveValue;
    }

    public int getLimitCoupon() {
        return limitCoupon;
    }

    public void setLimitCoupon(int limitCoupon) {
        this.limitCoupon = limitCoupon;
    }
}
