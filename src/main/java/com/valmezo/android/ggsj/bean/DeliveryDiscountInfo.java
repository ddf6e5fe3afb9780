/*
 * Holds three int settings of a delivery discount (its type, the condition value and the discount
 * value) on top of BaseInfo, stored as set with no validation or calculation here.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryDiscountInfo extends BaseInfo {
    private int discountType;
    private int discountCondition;
    private int discount;

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountCondition() {
        return discountCondition;
    }

    public void setDiscountCondition(int discountCondition) {
        this.discountCondition = discountCondition;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
