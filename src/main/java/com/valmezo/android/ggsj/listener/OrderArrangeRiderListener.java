package com.valmezo.android.ggsj.listener;

/**
 * 订单列表点击配送回调接口
 */
public interface OrderArrangeRiderListener {
    /**
     * 订单列表点击配送回调方法
     *
     * @param orderId 订单ID
     */
    void arrangeRider(String orderId);
}
