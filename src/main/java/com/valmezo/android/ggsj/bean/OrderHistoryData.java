/*
 * Holds one order-history entry: a date-time, an order count and a consumed amount, each kept as a
 * string with a plain getter and setter.
 */
package com.valmezo.android.ggsj.bean;

public class OrderHistoryData {

    private String dateTime;
    /**
     * Kept as text like the other fields, so callers must parse it before doing arithmetic.
     */
    private String orderCount;
    /**
     * Also a string, so no numeric conversion or formatting happens in this class.
     */
    private String consumeAmountByFen;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getConsumeAmountByFen() {
        return consumeAmountByFen;
    }

    public void setConsumeAmountByFen(String consumeAmountByFen) {
        this.consumeAmountByFen = consumeAmountByFen;
    }
}
