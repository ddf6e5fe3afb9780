package com.valmezo.android.ggsj.listener;

/**
 * 绑定银行卡监听接口
 */
public interface BindBankCardListener {
    /**
     * 绑定银行卡监听回调方法
     *
     * @param status true 表示绑定成功，false 表示绑定不成功
     */
    void onBindBankCardListener(boolean status);
}
