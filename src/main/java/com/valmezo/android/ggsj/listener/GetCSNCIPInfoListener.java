package com.valmezo.android.ggsj.listener;

/**
 * 获取总部IP地址监听
 */
public interface GetCSNCIPInfoListener {
    /**
     * 获取总部IP地址监听回调方法
     * @param result 总部IP地址
     */
    void onGetCSNCIPInfoListener(String result);
}
