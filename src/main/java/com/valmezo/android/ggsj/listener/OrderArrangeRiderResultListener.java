package com.valmezo.android.ggsj.listener;

/**
 * C端安排配送回调接口
 */
public interface OrderArrangeRiderResultListener {
    /**
     * C端安排配送回调方法
     *
     * @param status true 表示安排配送成功，false 表示安排配送失败
     */
    void arrangeRider(boolean status, String msg);
}
