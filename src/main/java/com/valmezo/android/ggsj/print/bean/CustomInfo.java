/*
 * Pairs an EntInfo with an OrderInfo as one mutable holder. Both start null, and the setters store
 * whatever is passed without checking it.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.OrderInfo;

public  class CustomInfo {

    private EntInfo entInfo;
    private OrderInfo orderInfo;

    public EntInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(EntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
