/*
 * Pairs a statistics date with an order count; both are strings, so callers parse them before any
 * date or number work.
 */
package com.valmezo.android.ggsj.bean;

public class OrderData {

    private String statisticsDate;
    private String orderCount;

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public void setStatisticsDate(String statisticsDate) {
        this.statisticsDate = statisticsDate;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
