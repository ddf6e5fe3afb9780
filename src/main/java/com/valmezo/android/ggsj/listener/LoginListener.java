package com.valmezo.android.ggsj.listener;

/**
 * 登录成功标志
 */
public interface LoginListener {
    /**
     * @param status 为是否登录成功；
     */
    void onLoginOkListener(boolean status);

}
