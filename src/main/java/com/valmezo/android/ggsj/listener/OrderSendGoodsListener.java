package com.valmezo.android.ggsj.listener;

/**
 * 订单列表点击发货回调接口
 */
public interface OrderSendGoodsListener {
    /**
     * 订单列表点击发货回调方法
     *
     * @param status 发货是否成功
     */
    void sendGoods(boolean status, String msg);
}
