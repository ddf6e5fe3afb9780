/*
 * Carries three int amounts for a rental settlement: total rent price, timeout amount and refund
 * price, on top of BaseInfo. None is computed from the others here, and each stays 0 until set.
 */
package com.valmezo.android.ggsj.bean;

public class SettlementOrder extends BaseInfo {

    private int totalRentPrice;
    private int timeoutAmount;
    private int refundPrice;

    public int getTotalRentPrice() {
        return totalRentPrice;
    }

    public void setTotalRentPrice(int totalRentPrice) {
        this.totalRentPrice = totalRentPrice;
    }

    public int getTimeoutAmount() {
        return timeoutAmount;
    }

    public void setTimeoutAmount(int timeoutAmount) {
        this.timeoutAmount = timeoutAmount;
    }

    public int getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(int refundPrice) {
        this.refundPrice = refundPrice;
    }
}
