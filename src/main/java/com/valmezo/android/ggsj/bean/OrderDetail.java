/*
 * Holds an order count and a total expense amount, both as strings with plain getters and setters,
 * so any arithmetic needs parsing first.
 */
package com.valmezo.android.ggsj.bean;


public class OrderDetail {
    private String orderCount;
    private String totalExpanseByFen;

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getTotalExpanseByFen() {
        return totalExpanseByFen;
    }

    public void setTotalExpanseByFen(String totalExpanseByFen) {
        this.totalExpanseByFen = totalExpanseByFen;
    }
}
