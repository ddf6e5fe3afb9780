/*
 * Adds a single order to the inherited return code and message; the order stays null until set.
 */
package com.valmezo.android.ggsj.bean.booking;

public class BookInfoResponse extends BaseInfo {
    private QueryBookInfo.OrderListBean orderInfo;

    public QueryBookInfo.OrderListBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(QueryBookInfo.OrderListBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
