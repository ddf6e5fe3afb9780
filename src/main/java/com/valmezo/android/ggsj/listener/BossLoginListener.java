/*
 * Abstract LoginListener that adds a hook for handling other return-code strings.
 */
package com.valmezo.android.ggsj.listener;

/**
 * Boss登录成功标志 （优惠券）
 */
public abstract class BossLoginListener implements LoginListener {

    public abstract void handleOtherCode(String returnCode);
}
