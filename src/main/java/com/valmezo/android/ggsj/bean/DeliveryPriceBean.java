/*
 * Holds a delivery minimum order price, a delivery charge and an optional relief condition block
 * on top of BaseInfo. It only stores values and performs no fee or threshold calculation.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryPriceBean extends BaseInfo {
    private double sendingPrice;//配送起送价
    private double deliveryCharge;//配送费
    private DeliveryReliefConditionBean deliveryReliefCondition;//减免条件

    public double getSendingPrice() {
        return sendingPrice;
    }

    public void setSendingPrice(double sendingPrice) {
        this.sendingPrice = sendingPrice;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    /**
     * Takes an int, which Java widens into the double field, while the getter returns the double.
     */
    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public DeliveryReliefConditionBean getDeliveryReliefCondition() {
        return deliveryReliefCondition;
    }

    public void setDeliveryReliefCondition(DeliveryReliefConditionBean deliveryReliefCondition) {
        this.deliveryReliefCondition = deliveryReliefCondition;
    }

    /**
     * Pairs a condition amount with a discount; as with the outer charge, the discount setter
     * takes an int that widens into a double field.
     */
    public static class DeliveryReliefConditionBean {
        private double condition;
        private double discount;

        public double getCondition() {
            return condition;
        }

        public void setCondition(double condition) {
            this.condition = condition;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }
    }
}
