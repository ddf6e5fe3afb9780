/*
 * Carries one result about special dishes in an order. It holds returnCode and returnMsg, the
 * dishes as id and count pairs, the coupons that can be used, and whether a coupon was used. There
 * is no logic: each list is handed back as the stored reference and stays null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class SpecialDishInOrderInfo {
    private String returnCode;
    private String returnMsg;
    private List<SpecialDishInOrder> dishes;// 订单中的特价菜
    private List<OtherCoupon> otherCoupons ;  //可用的券
    /**
     * As a primitive boolean this reads false until it is set, so "not set" cannot be told apart
     * from "no coupon used".
     */
    private boolean useOtherCoupon; //是否使用了券

    public boolean isUseOtherCoupon() {
        return useOtherCoupon;
    }

    public void setUseOtherCoupon(boolean useOtherCoupon) {
        this.useOtherCoupon = useOtherCoupon;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public List<SpecialDishInOrder> getDishes() {
        return dishes;
    }

    public void setDishes(List<SpecialDishInOrder> dishes) {
        this.dishes = dishes;
    }

    public List<OtherCoupon> getOtherCoupons() {
        return otherCoupons;
    }

    public void setOtherCoupons(List<OtherCoupon> otherCoupons) {
        this.otherCoupons = otherCoupons;
    }
}
