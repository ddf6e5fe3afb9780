package com.valmezo.android.ggsj.listener;

/**
 * 获取动态密码监听接口
 */
public interface GetCodeListener {
    /**
     * 获取动态密码监听回调方法
     * @param status 处理结果
     * @param time 间隔时间
     */
    void onGetCodeListener(boolean status, int time);
}
